/*
 * Holds a product code with its use status and payment types.
 */
package com.kakao.t.library.payment.model.dto

data class TPointPolicyProductDto(
    val product_code: String,
    val use_status: String,
    val payment_types: List<TPointPolicyPaymentTypeDto>
)
