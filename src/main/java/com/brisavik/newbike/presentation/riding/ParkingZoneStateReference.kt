/*
 * Returns a State's parkingZoneState, so it can be passed wherever a State-to-Async selector
 * function is expected.
 */
package com.brisavik.newbike.presentation.riding

import com.airbnb.mvrx.Async

/**
 * Accessor for State.parkingZoneState.
 */
internal object ParkingZoneStateReference : Function1<State, Async<*>?> {

    override fun invoke(state: State): Async<*>? {
        return state.parkingZoneState
    }
}
