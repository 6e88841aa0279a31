/*
 * Converts a domain coupon into its presentation model, copying every field unchanged except the
 * discount type, which is translated constant for constant between the two enums.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Coupon
import com.kakao.japantaxi.presentation.model.CouponModel

class CouponMapper : Mapper<Coupon, CouponModel> {

    /**
     * The when has no else branch, so new Coupon.DiscountType constants need a branch here.
     */
    private fun mappingType(discountType: Coupon.DiscountType): CouponModel.DiscountType {
        return when (discountType) {
            Coupon.DiscountType.AMOUNT -> CouponModel.DiscountType.AMOUNT
            Coupon.DiscountType.RATE -> CouponModel.DiscountType.RATE
            Coupon.DiscountType.UNKNOWN -> CouponModel.DiscountType.UNKNOWN
        }
    }

    override fun map(input: Coupon): CouponModel {
        // Thirteen positional arguments: their order must line up with the CouponModel
        // constructor, and any two neighbouring arguments of the same type could be swapped
        // without a compile error.
        return CouponModel(
            input.id,
            input.couponName,
            input.expiredAt,
            input.discountInfo,
            input.condition,
            input.available,
            input.discountAmount,
            input.payAmount,
            input.amount,
            mappingType(input.discountType),
            input.rateMaxAmount,
            input.useMinAmount,
            input.useMaxAmount
        )
    }
}
