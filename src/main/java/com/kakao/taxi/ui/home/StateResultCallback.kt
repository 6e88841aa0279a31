/*
 * Reacts to a payment-method result: only a null method does anything, showing the pay-connect
 * dialog for the fragment's current state.
 */
package com.kakao.taxi.ui.home

import app.reservation.RideState
import app.taxi.payment.PaymentViewModel3
import payment.PaymentMethod2
private class `StateResultCallback`(
    private val viewModel: PaymentViewModel3,
    private val fragment: OptionDetailFragment
) : (PaymentMethod2?) -> Unit {
    override fun invoke(method: PaymentMethod2?) {
        // The as? cast skips the dialog unless the current state is RideState.OptionDetail.
        if (method == null) {
            (fragment.stateHolder.state.value as? RideState.OptionDetail)?.let(fragment::showPayConnectDialog)
            return
        }
    }
}
