package com.kakao.wheel.presentation.fragment

import c00.PaymentInfo2
import app.wheel.call.PaymentViewModel2

class PaymentInfoInitializer(
    private val viewModel: PaymentViewModel2
) : (PaymentInfo2?) -> Unit {
    /**
     * A null info is handed to initPaymentInfo as is.
     */
    override fun invoke(info: PaymentInfo2?) {
        viewModel.initPaymentInfo(info)
    }
}
