/*
 * Passes an optional coupon and point setting to a payment dialog's coupon builder, skipping any
 * that is null.
 */
package com.kakao.parking.ui

import com.kakao.library.paymentdialog.CommonCoupon
import com.kakao.library.paymentdialog.PaymentDialogBuilder

internal class CouponTPointConfigurer(private val coupon: CommonCoupon?, private val flag: Boolean, private val useTPoint: Boolean?) : Function1<PaymentDialogBuilder.CouponBuilder, Unit> {

    override fun invoke(builder: PaymentDialogBuilder.CouponBuilder) {
        // The flag is sent only along with a coupon id.
        coupon?.let { builder.coupon(it.id, flag) }
        useTPoint?.let { builder.useTPoint(it) }
    }
}
