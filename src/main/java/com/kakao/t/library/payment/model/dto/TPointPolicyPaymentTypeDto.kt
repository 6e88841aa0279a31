/*
 * Pairs a payment type name with its use status string.
 */
package com.kakao.t.library.payment.model.dto

data class TPointPolicyPaymentTypeDto(
    val name: String,
    val use_status: String
)
