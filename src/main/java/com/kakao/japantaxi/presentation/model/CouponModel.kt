/*
 * Immutable data class holding one coupon's name, expiry, availability, amounts and usage limits,
 * with a nested enum naming the kind of discount.
 */
package com.kakao.japantaxi.presentation.model

import java.util.Date

data class CouponModel(
    val id: Int,
    val couponName: String,
    val expiredAt: Date,
    val discountInfo: String,
    val condition: String?,
    val available: Boolean,
    val discountAmount: Int,
    val payAmount: Int,
    val amount: Int,
    val discountType: DiscountType,
    val rateMaxAmount: Int,
    val useMinAmount: Int,
    val useMaxAmount: Int
) {
    /**
     * Besides AMOUNT and RATE, UNKNOWN gives a third value for any other kind.
     */
    enum class DiscountType {
        AMOUNT,
        RATE,
        UNKNOWN
    }
}
