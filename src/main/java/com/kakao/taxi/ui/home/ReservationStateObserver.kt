/*
 * Copies each emitted reservation state into the fragment's state holder. When the state is
 * NonReservation, it also clears the view model's extra-charge popup setup.
 */
package com.kakao.taxi.ui.home

import app.reservation.ServiceMarker as ReservationState

internal class ReservationStateObserver(
    private val fragment: OptionDetailFragment,
) : (ReservationState?) -> Unit {
    override fun invoke(state: ReservationState?) {
        fragment.stateHolder.setReservationState(state)
        if (state == ReservationState.NonReservation) {
            fragment.viewModel.clearExtraChargePopupSetup()
        }
    }
}
