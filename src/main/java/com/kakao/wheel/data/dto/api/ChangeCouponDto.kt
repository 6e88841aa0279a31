/*
 * Wraps a single coupon that may be null, so readers must handle its absence.
 */
package com.kakao.wheel.data.dto.api

data class ChangeCouponDto(
    val coupon: WheelCouponDto?
)
