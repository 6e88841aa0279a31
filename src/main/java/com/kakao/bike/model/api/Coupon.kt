/*
 * Describes a coupon with its discount amounts, usage limits and the service and payment types it
 * applies to, plus enums for the discount kind and how a coupon is selected.
 */
package com.kakao.bike.model.api

import java.util.Date

data class Coupon(
    val id: Int,
    val coupon_name: String,
    val expired_at: Date,
    val discount_info: String,
    val condition: String?,
    val available: Boolean,
    val discount_amount: Int,
    val pay_amount: Int,
    val amount: Int,
    val discount_type: DiscountType?,
    val rate_max_amount: Int,
    val use_min_amount: Int,
    val use_max_amount: Int,
    val service_types: List<ServiceType>,
    val origin_discount_amount: Int?
) {
    /**
     * Pairs one service type with the payment types allowed for it.
     */
    data class ServiceType(
        val service_type: String,
        val payment_types: List<String>
    )

    enum class DiscountType {
        AMOUNT, RATE
    }

    enum class CouponSelectMethod {
        AUTO, MANUAL
    }
}
