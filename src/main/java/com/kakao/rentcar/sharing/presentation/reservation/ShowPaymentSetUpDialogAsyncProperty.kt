/*
 * Exposes a ReservationState's showPaymentSetUpDialogAsync when this object is invoked as a
 * function of the state.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal object ShowPaymentSetUpDialogAsyncProperty : (ReservationState) -> Any? {
    override fun invoke(state: ReservationState) = state.showPaymentSetUpDialogAsync
}
