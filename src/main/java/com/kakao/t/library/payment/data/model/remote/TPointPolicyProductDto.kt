/*
 * Remote product policy: product code, use status, nested payment types.
 */
package com.kakao.t.library.payment.data.model.remote

data class TPointPolicyProductDto(
    val product_code: String,
    val use_status: String,
    val payment_types: List<TPointPolicyPaymentTypeDto>,
)
