package com.kakao.mdrt.presentation.home

import app.booking8.Reservation2
import com.airbnb.mvrx.Async

/**
 * Selector for regularReservationResponse, usable where Mavericks expects a HomeState property.
 */
internal object RegularReservationResponseProperty : Function1<HomeState, Async<Reservation2>> {
    override fun invoke(state: HomeState): Async<Reservation2> = state.regularReservationResponse
}
