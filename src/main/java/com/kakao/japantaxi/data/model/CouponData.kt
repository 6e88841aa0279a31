/*
 * Coupon model with snake_case property names and discount and amount fields, plus service types
 * that each list their allowed payment types.
 */
package com.kakao.japantaxi.data.model

import java.util.Date

data class CouponData(
    val id: Int,
    val coupon_name: String,
    val expired_at: Date,
    val discount_info: String,
    val condition: String?,
    val available: Boolean,
    val discount_amount: Int,
    val pay_amount: Int,
    val amount: Int,
    val discount_type: String,
    val rate_max_amount: Int,
    val use_min_amount: Int,
    val use_max_amount: Int,
    val service_types: List<ServiceType>
) {
    data class ServiceType(
        val service_type: String,
        val payment_types: List<String>
    )
}
