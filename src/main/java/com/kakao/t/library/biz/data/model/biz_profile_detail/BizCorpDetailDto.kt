/*
 * Holds a corporation's profile detail as immutable fields with value equality.
 */
package com.kakao.t.library.biz.data.model.biz_profile_detail

/**
 * Only wide_name, logo_url, welcome_msg, corp_error_message and pay_type_detail may be null; the
 * other fields must always be present.
 */
data class BizCorpDetailDto(
    val id: String,
    val full_name: String,
    val wide_name: String?,
    val status: String,
    val pay_type: String,
    val pay_point: Boolean,
    val logo_url: String?,
    val welcome_msg: String?,
    val num_of_registered_card: Int,
    val has_parent: Boolean,
    val corp_error_message: String?,
    val pay_type_detail: String?
)
