/*
 * Holds one corporation record as an immutable data class; its snake_case property names are kept
 * as given, and nullable properties allow missing values.
 */
package com.kakao.t.library.biz.data.model

data class BizCorpDto(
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
    val pay_type_detail: String?,
)
