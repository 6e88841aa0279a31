/*
 * Toggles the departure selection stored in selectedStop.
 */
package com.kakao.mdrt.presentation.busstop

import androidx.compose.runtime.MutableState
import app.booking8.BusStop

internal class ToggleSelectedStop(
    private val selectedStop: MutableState<BusStop?>
) : (BusStop) -> Unit {
    override fun invoke(stop: BusStop) {
        val current = getDepartureSelectedStop(selectedStop)
        // Stops are compared by busStopId. Tapping the selected stop clears the selection, tapping
        // another stop replaces it, and when nothing is selected the tapped stop becomes the
        // selection.
        val nextValue = if (current?.busStopId == stop.busStopId) null else stop
        setDepartureSelectedStop(selectedStop, nextValue)
    }
}
