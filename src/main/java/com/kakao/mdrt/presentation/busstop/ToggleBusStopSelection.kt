/*
 * Updates the departure stop in the shared mutable state each time a stop is tapped.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop
import androidx.compose.runtime.MutableState

private class ToggleBusStopSelection(
    private val selected: MutableState<BusStop?>
) : (BusStop) -> Unit {
    override fun invoke(it: BusStop) {
        // Stops are matched by busStopId, not object equality. With stop 5 stored, tapping any
        // stop whose id is 5 clears the selection, while tapping stop 7 replaces it.
        val busStop = selected.regularDepartureSelectedStop
        // Tapping the already selected stop clears the selection.
        selected.regularDepartureSelectedStop =
            if (busStop != null && busStop.busStopId == it.busStopId) null else it
    }
}
