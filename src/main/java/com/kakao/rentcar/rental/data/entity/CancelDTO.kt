/*
 * Carries a cancel fee and reason type, plus an optional subtype and detail.
 */
package com.kakao.rentcar.rental.data.entity

data class CancelDTO(
    val cancel_fee: Int,
    val cancel_reason_type: String,
    val cancel_reason_sub_type: String?,
    val cancel_reason_detail: String?,
)
