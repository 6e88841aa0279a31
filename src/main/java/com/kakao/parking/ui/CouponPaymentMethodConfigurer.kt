/*
 * Configures a coupon dialog builder with one value: the id of the wrapped PaymentMethod2, set as
 * its payment method.
 */
package com.kakao.parking.ui

import payment4.PaymentProviders.PaymentMethod2
import com.kakao.library.paymentdialog.PaymentDialogBuilder

internal class CouponPaymentMethodConfigurer(private val method: PaymentMethod2) : (PaymentDialogBuilder.CouponBuilder) -> Unit {
    override fun invoke(builder: PaymentDialogBuilder.CouponBuilder) {
        builder.paymentMethod(method.id)
    }
}
