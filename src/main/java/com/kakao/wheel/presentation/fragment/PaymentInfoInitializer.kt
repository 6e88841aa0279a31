package com.kakao.wheel.presentation.fragment

import c00.PaymentInfo2
import com.kakao.wheel.presentation.viewmodel.CallPaymentSetupViewModel

class PaymentInfoInitializer(
    private val viewModel: CallPaymentSetupViewModel
) : (PaymentInfo2?) -> Unit {
    /**
     * A null info is handed to initPaymentInfo as is.
     */
    override fun invoke(info: PaymentInfo2?) {
        viewModel.initPaymentInfo(info)
    }
}
