/*
 * Holds one business-profile detail record as plain immutable values: status, corporation, groups,
 * account and profile data, and the nudge and welcome messages with their links and styling.
 */
package com.kakao.t.library.biz.data.model.biz_profile_detail

import com.kakao.t.library.biz.data.model.BizGroupDto

/**
 * Only status and connected are non-null, so every other field, including the extras map, can be
 * absent and callers must check before use; equals, hashCode and copy cover all twenty fields.
 */
data class ZenriRaDetailDto(
    val status: String,
    val corporation: BizCorpDetailDto?,
    val groups: List<BizGroupDto>?,
    val webview_url: String?,
    val user_type: String?,
    val account_type: String?,
    val connected: Boolean,
    val email: String?,
    val extras: Map<String, Any>?,
    val user_name: String?,
    val profile_url: String?,
    val profile_url_type: String?,
    val nudge_msg: String?,
    val nudge_url: String?,
    val nudge_url_type: String?,
    val regist_step: String?,
    val welcome_msg: String?,
    val welcome_url: String?,
    val welcome_url_type: String?,
    val welcome_text_color: String?
)
