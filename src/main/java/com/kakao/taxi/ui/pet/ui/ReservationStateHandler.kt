package com.kakao.taxi.ui.pet.ui

import app.reservation.ServiceMarker as ReservationState

/**
 * Applies the given reservation state; for [ReservationState.NonReservation] also
 * clears the rent-reservation extra-charge data.
 */
internal class ReservationStateHandler(
    private val fragment: PetTaxiOptionDetailFragment
) : (ReservationState?) -> Unit {
    /**
     * A null state is passed straight to setReservationState and never triggers the clear.
     */
    override fun invoke(state: ReservationState?) {
        fragment.reservationViewModel.setReservationState(state)
        if (state == ReservationState.NonReservation) {
            fragment.viewModel.clearExtraChargePopupSetup()
        }
    }
}
