/*
 * Fills in a payment dialog's coupon builder from the chosen coupon and point option, skipping
 * each setting whose value is null.
 */
package com.kakao.parking.ui

import com.kakao.library.paymentdialog.CommonCoupon
import com.kakao.library.paymentdialog.PaymentDialogBuilder

internal class PaymentCouponLambda(
    private val coupon: CommonCoupon?,
    private val useCoupon: Boolean,
    private val tPoint: Boolean?
) : Function1<PaymentDialogBuilder.CouponBuilder, Unit> {
    override fun invoke(builder: PaymentDialogBuilder.CouponBuilder) {
        // With no coupon, useCoupon is never applied.
        coupon?.let {
            builder.coupon(it.id, useCoupon)
        }

        tPoint?.let {
            builder.useTPoint(it)
        }
    }
}
