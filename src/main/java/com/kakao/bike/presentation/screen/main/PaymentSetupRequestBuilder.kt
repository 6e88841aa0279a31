/*
 * Copies a payment setup result into a coupon builder. The coupon is applied only when one is
 * selected, and point usage is applied every time.
 */
package com.kakao.bike.presentation.screen.main

import com.kakao.library.paymentdialog.PaymentDialogBuilder
import com.kakao.library.paymentdialog.PaymentSetupResult

internal class PaymentSetupRequestBuilder(private val setup: PaymentSetupResult.Setup) : (PaymentDialogBuilder.CouponBuilder) -> Unit {
    override fun invoke(builder: PaymentDialogBuilder.CouponBuilder) {
        // Any other coupon state adds no coupon to the builder. The coupon's id and useCoupon flag
        // are passed together.
        if (setup.coupon is PaymentSetupResult.CouponState.Selected) {
            val coupon = setup.coupon as PaymentSetupResult.CouponState.Selected
            builder.coupon(
                coupon.coupon.id,
                coupon.useCoupon
            )
        }
        // This runs whether or not a coupon was selected, so coupon and points can both apply.
        builder.useTPoint(setup.appliedTPoint.usePoint)
    }
}
