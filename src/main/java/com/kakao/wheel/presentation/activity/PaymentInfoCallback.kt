/*
 * Forwards each received payment info, including null, unchanged to the payment view model's
 * initPaymentInfo.
 */
package com.kakao.wheel.presentation.activity

import app.wheel.call.PaymentViewModel2
import payment4.PaymentInfo

class PaymentInfoCallback(
    private val paymentViewModel: PaymentViewModel2
) : Function1<PaymentInfo?, Unit> {
    override fun invoke(paymentInfo: PaymentInfo?) {
        paymentViewModel.initPaymentInfo(paymentInfo)
    }
}
