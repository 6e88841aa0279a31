package com.kakao.parking.ui

import com.kakao.library.paymentdialog.PaymentDialogBuilder
import com.kakao.t.plugin.payment.OfflinePaymentMethod

internal class PaymentMethodConfigurer(private val method: OfflinePaymentMethod) :
    (PaymentDialogBuilder.CouponBuilder) -> Unit {
    override fun invoke(builder: PaymentDialogBuilder.CouponBuilder) {
        // Only the method id reaches the builder; the rest of OfflinePaymentMethod is not used.
        builder.paymentMethod(method.id)
    }
}
