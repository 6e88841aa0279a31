/*
 * Holds a coupon's display text, discount settings, usable price range and status as an immutable
 * value, plus optional service types that each carry optional payment types.
 */
package com.kakao.splyt.domain.model

import java.util.Date

/**
 * Amount fields are whole numbers except originDiscountAmount, a Double that toPaymentCoupon
 * truncates with toInt for amount discounts.
 */
data class Coupon(
    val id: Int,
    val couponName: String,
    val expiredAt: Date,
    val discountInfo: String,
    val condition: String?,
    val available: Boolean,
    val discountAmount: Int,
    val discountRate: Int?,
    val payAmount: Int?,
    val amount: Int?,
    val discountType: String,
    val rateMaxAmount: Int,
    val useMinAmount: Int,
    val useMaxAmount: Int,
    val status: String,
    val originDiscountAmount: Double,
    val serviceTypes: List<CouponServiceType>?,
) {
    data class CouponServiceType(
        val serviceType: String,
        val paymentTypes: List<String>?,
    )
}
