package com.kakao.taxi.ui.home

import app.call2.CallState2
import payment4.PaymentMethods
private class `StateResultCallback`(
    private val viewModel: OptionDetailViewModel,
    private val fragment: OptionDetailFragment
) : (PaymentMethods.PaymentMethod?) -> Unit {
    override fun invoke(method: PaymentMethods.PaymentMethod?) {
        // On null, the pay-connect dialog shows only while the current state is a CallRequest.
        if (method == null) {
            (fragment.stateHolder.state.value as? CallState2.CallRequest)?.let(fragment::showPayConnectDialog)
            return
        }
    }
}
