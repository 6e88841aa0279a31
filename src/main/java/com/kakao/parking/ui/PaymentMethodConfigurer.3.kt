package com.kakao.parking.ui

import com.kakao.library.paymentdialog.PaymentDialogBuilder
import com.kakao.t.plugin.payment.OfflinePaymentMethod

internal class PaymentMethodConfigurer(
        private val method: OfflinePaymentMethod
) : Function1<PaymentDialogBuilder.CouponBuilder, Unit> {

    override fun invoke(builder: PaymentDialogBuilder.CouponBuilder) {
        // Only the method's id is passed on.
        builder.paymentMethod(method.id)
    }
}
