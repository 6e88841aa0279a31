/*
 * One cancellation reason, with a title, a reason type and a sort_order for ordering.
 */
package com.kakao.splyt.data.dto

data class CancelReasonDto(
    val srl : Long,
    val sort_order: Long,
    val title : String,
    val reason_type: String,
)
