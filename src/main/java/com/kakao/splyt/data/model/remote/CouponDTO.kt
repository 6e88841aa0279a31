/*
 * Holds one coupon's fields in a data class, with a nested type that pairs each service type with
 * its optional payment types.
 */
package com.kakao.splyt.data.model.remote

import java.util.Date

/**
 * Fields typed nullable, such as condition, discount_rate and service_types, may be null; every
 * other field must be given a value.
 */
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
    // service_types
    data class CouponServiceTypeDTO(
        val service_type: String,
        val payment_types: List<String>?
    )
}
