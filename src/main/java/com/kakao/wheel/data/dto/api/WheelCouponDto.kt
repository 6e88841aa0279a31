/*
 * Holds a coupon's ids, name, discount type and value, status flags, and java.util.Date
 * timestamps.
 */
package com.kakao.wheel.data.dto.api

import java.util.Date

/**
 * Only service_types, is_active and use_min_amount may be null.
 */
data class WheelCouponDto(
    val id: String,
    val decoded_id: String,
    val name: String,
    val is_expired: Boolean,
    val discount_type: String,
    val discount_value: Int,
    val usable_until: Date,
    val created_at: Date,
    val service_types: List<CouponServiceTypeDto>?,
    val is_active: Boolean?,
    val use_min_amount: Int?,
)
