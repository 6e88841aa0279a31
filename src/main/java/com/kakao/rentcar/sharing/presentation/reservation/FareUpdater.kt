/*
 * Opens the payment setup dialog for a chosen payment method, passing the estimated fare read from
 * the current reservation state.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import payment4.PaymentInfo

class FareUpdater(
    private val fragment: ReservationFragment,
    private val paymentInfo: PaymentInfo,
) : (ReservationState) -> Unit {
    override fun invoke(state: ReservationState) {
        fragment.showPaymentSetupDialog(paymentInfo, state.estimatedFare)
    }
}
