/*
 * Updates the destination stop in the shared mutable state each time a stop is tapped.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop
import androidx.compose.runtime.MutableState

private class ToggleDestinationSelection(
    private val selected: MutableState<BusStop?>
) : (BusStop) -> Unit {
    override fun invoke(it: BusStop) {
        // Matching uses busStopId alone. With stop 3 stored, tapping another instance with id 3
        // sets the selection to null, and a stop with a different id becomes the new selection.
        val busStop = selected.regularDestinationSelectedStop
        // Tapping the already selected stop clears the selection.
        selected.regularDestinationSelectedStop =
            if (busStop != null && busStop.busStopId == it.busStopId) null else it
    }
}
