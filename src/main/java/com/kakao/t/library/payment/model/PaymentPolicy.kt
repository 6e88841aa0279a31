/*
 * Pairs a payment method's name with its point-use status; ProductPolicy holds a list of these for
 * each product code.
 */
package com.kakao.t.library.payment.model

data class PaymentPolicy(
    val name: String,
    val useStatus: PointEnabledStatus
)
