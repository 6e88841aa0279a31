package com.kakao.taxi.ui.pet.ui

import app.reservation.ServiceMarker as ReservationState

/**
 * Restores the given reservation state; when it is null also resets
 * `updateReservationInfo` and hides the bottom panel.
 */
internal class ReservationStateResetHandler(
    private val fragment: PetTaxiOptionDetailFragment,
    private val state: ReservationState?
) : () -> Unit {
    override fun invoke() {
        // The state was captured at construction, so this restores that value even if the state
        // has changed since.
        fragment.reservationViewModel.setReservationState(state)
        if (state == null) {
            fragment.viewModel.isUpdateReservationInfo = false
            fragment.hideBottomPanel()
        }
    }
}
