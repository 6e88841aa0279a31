/*
 * Selects regularReservationResponse from HomeState: the async stage of a Route paired with a
 * RegularStatus.
 */
package com.kakao.mdrt.presentation.home

import app.booking8.RegularStatus
import app.booking8.Route
import com.airbnb.mvrx.Async

internal object RegularReservationResponseProperty : Function1<HomeState, Async<Pair<Route, RegularStatus>>> {
    override fun invoke(state: HomeState): Async<Pair<Route, RegularStatus>> = state.regularReservationResponse
}
