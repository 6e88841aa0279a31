package com.kakao.taxi.ui.home

import reservation.ReservationState

internal class SetReservationStateAction(
    private val fragment: OptionSelectFragment
) : (ReservationState?) -> Unit {

    /**
     * Null is stored as is, replacing any previous reservation state.
     */
    override fun invoke(state: ReservationState?) {
        fragment.optionViewModel.reservationState = state
    }
}
