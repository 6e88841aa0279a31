/*
 * Returns a copy of a BoardingMapState whose busLocation holds the given Async result, keeping
 * every other field unchanged.
 */
package com.kakao.mdrt.presentation.boarding

import com.airbnb.mvrx.Async
import app.booking8.BusLocation

internal object SeatMapUpdater : Function2<BoardingMapState, Async<BusLocation>, BoardingMapState> {
    override fun invoke(state: BoardingMapState, busLocation: Async<BusLocation>): BoardingMapState {
        return state.copy(busLocation = busLocation)
    }
}
