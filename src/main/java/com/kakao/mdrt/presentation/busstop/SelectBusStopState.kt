/*
 * Immutable Mavericks state for bus stop selection; changes to the scene, dialog, pending outcome
 * or fetch status are made by copying it.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStops
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.mdrt.presentation.base.DialogState

data class SelectBusStopState(
    val scene: BusStopSelection = BusStopSelection.None,
    val dialog: DialogState = DialogState.None,
    val action: BusStopOutcome = BusStopOutcome.None,
    val busStopsResponse: Async<BusStops> = Uninitialized,
) : MavericksState {
    /**
     * Computed at construction, so each copy with a new response recomputes it; Uninitialized,
     * Success and Fail give false.
     */
    val isLoading: Boolean = busStopsResponse is Loading
}
