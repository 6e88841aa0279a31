/*
 * Passes a coupon choice and a useTPoint choice to a coupon builder, making each builder call only
 * when its value is non-null.
 */
package com.kakao.parking.ui

import com.kakao.library.paymentdialog.CommonCoupon
import com.kakao.library.paymentdialog.CouponChooseViewModel

internal class ApplyCouponTPointLambda(
    private val coupon: CommonCoupon?,
    private val useCoupon: Boolean,
    private val useTPoint: Boolean?
) : (CouponChooseViewModel.CouponBuilder) -> Unit {

    override fun invoke(builder: CouponChooseViewModel.CouponBuilder) {
        // With a null coupon, builder.coupon is never called; otherwise the coupon's id goes with
        // useCoupon.
        coupon?.let { builder.coupon(it.id, useCoupon) }
        useTPoint?.let { builder.useTPoint(it) }
    }

}
