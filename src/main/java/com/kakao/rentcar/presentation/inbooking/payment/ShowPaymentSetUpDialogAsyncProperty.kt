/*
 * Maps a payment state to the Async status behind the payment set-up dialog.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import com.airbnb.mvrx.Async

object ShowPaymentSetUpDialogAsyncProperty : (PaymentState) -> Async<*> {
    override fun invoke(state: PaymentState): Async<*> {
        return state.showPaymentSetUpDialogAsync
    }
}
