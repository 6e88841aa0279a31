/*
 * Fills a coupon payment dialog builder with an optional coupon, a payment method and a point-use
 * flag, always setting the last two.
 */
package com.kakao.parking.ui

import com.kakao.library.paymentdialog.CommonCoupon
import com.kakao.library.paymentdialog.PaymentDialogBuilder

internal class CouponPaymentConfigurer(
    private val couponPair: Pair<Boolean, CommonCoupon?>,
    private val paymentMethod: String,
    private val useTPoint: Boolean
) : (PaymentDialogBuilder.CouponBuilder) -> Unit {
    override fun invoke(builder: PaymentDialogBuilder.CouponBuilder) {
        // The coupon step is skipped when the pair holds no coupon or the coupon has no id.
        // Otherwise the pair's Boolean is passed alongside that id.
        couponPair.second?.id?.let {
            builder.coupon(it, couponPair.first)
        }
        builder.paymentMethod(paymentMethod)
        builder.useTPoint(useTPoint)
    }
}
