/*
 * Pairs one service type with the payment type strings it accepts.
 */
package com.kakao.t.library.payment.model

data class CouponRegisterServiceType(
        val serviceType: String,
        val paymentTypes: List<String>
)
