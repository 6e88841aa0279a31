/*
 * Describes one coupon as immutable data: name, expiry, availability, amounts, minimum and maximum
 * limits, and a discount type held in the nested enum.
 */
package com.kakao.japantaxi.domain.model

import java.util.Date

data class Coupon(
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
){
    enum class DiscountType{
        AMOUNT, RATE, UNKNOWN
    }
}
