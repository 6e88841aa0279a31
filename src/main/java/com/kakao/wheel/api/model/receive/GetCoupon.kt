/*
 * Groups a coupon list with an optional default coupon id and payment type.
 */
package com.kakao.wheel.api.model.receive

data class GetCoupon(
    val coupons: List<CouponDto>,
    val default_coupon_id: String?,
    val payment_type: String?,
)
