/*
 * Coupon list with an optional default coupon id and payment type.
 */
package com.kakao.wheel.domain.model.api

data class GetCoupon(
    val coupons: List<WheelCoupon>,
    val defaultCouponId: String?,
    val paymentType: String?
)
