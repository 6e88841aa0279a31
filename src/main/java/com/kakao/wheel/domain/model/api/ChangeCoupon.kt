/*
 * Wraps an optional WheelCoupon; the coupon may be null.
 */
package com.kakao.wheel.domain.model.api

data class ChangeCoupon(
    val coupon: WheelCoupon?,
)
