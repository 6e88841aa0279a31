/*
 * Converts a CouponData record into the domain Coupon. Each field is copied one to one, and the
 * raw discount type string is turned into a Coupon.DiscountType.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.CouponData
import com.kakao.japantaxi.domain.model.Coupon

class CouponMapper : Mapper<CouponData, Coupon> {


    /**
     * Matching is exact and case-sensitive, so "amount" or any other text falls to UNKNOWN instead
     * of throwing.
     */
    private fun mappingType(input: String): Coupon.DiscountType =  when(input) {
        "AMOUNT" -> Coupon.DiscountType.AMOUNT
        "RATE" -> Coupon.DiscountType.RATE
        else -> Coupon.DiscountType.UNKNOWN
    }

    override fun map(input: CouponData): Coupon = Coupon(
        id = input.id,
        couponName = input.coupon_name,
        expiredAt = input.expired_at,
        discountInfo = input.discount_info,
        condition = input.condition,
        available = input.available,
        discountAmount =  input.discount_amount,
        payAmount = input.pay_amount,
        amount = input.amount,
        discountType = mappingType(input.discount_type),
        rateMaxAmount = input.rate_max_amount,
        useMinAmount =  input.use_min_amount,
        useMaxAmount = input.use_max_amount
    )


}
