/*
 * Holds the scrolling driver search state for an appointed reservation, pairing the ride state
 * with dispatch pools that load asynchronously.
 */
package com.kakao.taxi.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.reservation.RideState.AppointedReservationDriverSearchWithScroll
import app.taxi.call.AppointedReservationDriverArgs
import com.kakao.taxi.model.AppointedReservationDispatchPools

data class AppointedReservationDriverState(val state: AppointedReservationDriverSearchWithScroll,
val appointedReservationDispatchPools: Async<AppointedReservationDispatchPools> = Uninitialized) : MavericksState {
    /**
     * Seeds only the ride state from the arguments, so the pools start Uninitialized and nothing
     * counts as loaded.
     */
    constructor(args: AppointedReservationDriverArgs) : this(args.state)
}
