/*
 * Lists coupons; the default coupon id and the payment type may be null.
 */
package com.kakao.wheel.data.dto.api

data class GetCouponDto(
    val coupons: List<WheelCouponDto>,
    val default_coupon_id: String?,
    val payment_type: String?
)
