/*
 * Carries one coupon's fields as an immutable data class, nesting a value type for the entries of
 * service_types.
 */
package com.kakao.rentcar.common.data.entity

import java.util.Date

/**
 * Only four fields are nullable; every other one must be supplied at construction.
 */
data class CouponVO(
    val id: Int,
    val coupon_name: String,
    val started_at: Date,
    val expired_at: Date,
    val created_at: Date,
    val discount_type: String,
    val discount_amount: Long,
    val origin_discount_amount: Long?,
    val use_min_amount: Long,
    val use_max_amount: Long,
    val discount_rate: Int?,
    val rate_max_amount: Long,
    val available: Boolean,
    val amount: Long,
    val pay_amount: Long,
    val service_types: List<CouponServiceTypeVO>,
    val status: String,
    val discount_info: String,
    val condition: String?,
    val coupon_condition_description: String?
)
{
    /**
     * Pairs one service_type with its payment_types strings.
     */
    data class CouponServiceTypeVO(
        val service_type: String,
        val payment_types: List<String>
    )
}
