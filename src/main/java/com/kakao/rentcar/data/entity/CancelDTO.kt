/*
 * Bundles a cancel fee, reason type, and optional reason sub-type and detail.
 */
package com.kakao.rentcar.data.entity

data class CancelDTO(
    val cancel_fee: Int,
    val cancel_reason_type: String,
    val cancel_reason_sub_type: String?,
    val cancel_reason_detail: String?
)
