/*
 * Carries one coupon's fields as read-only values, including discount, limit and status data, plus
 * an optional list of service types the coupon applies to.
 */
package com.kakao.splyt.data.dto

import java.util.Date

data class CouponDTO(
    val id: Int,
    val coupon_name: String,
    val expired_at: Date,
    val discount_info: String,
    val condition: String?,
    val available: Boolean,
    val discount_amount: Int,
    val discount_rate: Int?,
    val pay_amount: Int?,
    val amount: Int?,
    val discount_type: String,
    val rate_max_amount: Int,
    val use_min_amount: Int,
    val use_max_amount: Int,
    val status: String,
    val origin_discount_amount: Double,
    val service_types: List<CouponServiceTypeDTO>?
) {
    /**
     * payment_types may be null, which is not the same as an empty list.
     */
    data class CouponServiceTypeDTO(
        val service_type: String,
        val payment_types: List<String>?
    )
}
