/*
 * Holds the driver search state for an appointed reservation: the ride state plus an
 * asynchronously loaded list of drivers.
 */
package com.kakao.taxi.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.reservation.RideState.AppointedReservationDriverSearch
import app.taxi.call.AppointedReservationDriverSearchArgs
import com.kakao.taxi.model.AppointedReservationDriver

data class AppointedReservationDriverSearchState(val state: AppointedReservationDriverSearch, val appointedReservationDispatchSearchPools : Async<List<AppointedReservationDriver>> = Uninitialized) : MavericksState {
    /**
     * Only the ride state comes from the arguments, so the list stays Uninitialized until
     * something replaces it.
     */
    constructor(args: AppointedReservationDriverSearchArgs) : this(args.state)
}
