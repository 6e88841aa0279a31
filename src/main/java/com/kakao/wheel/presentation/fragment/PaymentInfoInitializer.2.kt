package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.presentation.viewmodel.CallPaymentSetupViewModel
import payment.PaymentInfo2

internal class PaymentInfoInitializer(
    private val viewModel: CallPaymentSetupViewModel,
) : (PaymentInfo2?) -> Unit {
    override fun invoke(paymentInfo: PaymentInfo2?) {
        // A null paymentInfo is passed to initPaymentInfo as it is.
        viewModel.initPaymentInfo(paymentInfo)
    }
}
