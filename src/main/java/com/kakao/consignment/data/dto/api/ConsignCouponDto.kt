/*
 * Describes a coupon: ids, name, expiry, discount type and value, and dates, plus nullable service
 * types, active flag and minimum amount.
 */
package com.kakao.consignment.data.dto.api

import java.util.Date

data class ConsignCouponDto (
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
    val use_min_amount: Int?
)
