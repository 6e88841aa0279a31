/*
 * Describes one service type of a registered coupon and the payment type strings listed for it.
 */
package com.kakao.t.library.payment.data.model.remote

data class CouponRegisterServiceTypeDto(
    val service_type: String,
    val payment_types: List<String>
)
