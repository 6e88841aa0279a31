package com.kakao.consignment.presentation.view.activity

import c00.PaymentInfo2
import com.kakao.consignment.presentation.viewmodel.PaymentSetupViewModel

internal class PaymentInfoUpdater(private val viewModel: PaymentSetupViewModel) : (PaymentInfo2?) -> Unit {
    /**
     * A null info is passed to initPaymentInfo unchanged.
     */
    override fun invoke(info: PaymentInfo2?) {
        viewModel.initPaymentInfo(info)
    }
}
