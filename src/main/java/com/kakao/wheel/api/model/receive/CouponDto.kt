/*
 * Coupon record as received, with dates and optional per-service entries; toWheelCoupon keeps only
 * the DRIVER entry's payment types.
 */
package com.kakao.wheel.api.model.receive

import java.util.Date

data class CouponDto(
    val id: String,
    val decoded_id: String,
    val name: String,
    val is_expired: Boolean,
    val discount_type: String,
    val discount_value: Int,
    val usable_until: Date,
    val created_at: Date,
    val service_types: List<CouponServiceType>?
)
