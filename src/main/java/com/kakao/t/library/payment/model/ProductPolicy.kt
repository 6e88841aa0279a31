/*
 * Groups a product code and its point-use status with a per-payment-method policy list.
 */
package com.kakao.t.library.payment.model

data class ProductPolicy(
    val code: String,
    val useStatus: PointEnabledStatus,
    val payments: List<PaymentPolicy>
)
