/*
 * Bundles a required status and connected flag with nullable corporation, groups, member, extras
 * and many optional URL, message and type strings.
 */
package com.kakao.t.library.biz.data.model

/**
 * Generated equals and hashCode compare every property, including the untyped extras map values.
 */
data class ZenriRaDto(
    val status: String,
    val corporation: BizCorpDto?,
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
    val welcome_text_color: String?,
    val callable_vertical_codes: List<String>?,
    val member: BizMemberDto?,
)
