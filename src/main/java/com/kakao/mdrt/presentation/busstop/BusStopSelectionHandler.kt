package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop
import androidx.compose.runtime.MutableState

private class BusStopSelectionHandler(
    private val selected: MutableState<BusStop?>
) : (BusStop) -> Unit {
    // Selecting the stop that is already selected clears the selection.
    override fun invoke(busStop: BusStop) {
        // Matches by busStopId, so another instance with the same id also clears the selection.
        selected.setDestinationSelectedStop(
            stop = if (selected.getDestinationSelectedStop()?.busStopId == busStop.busStopId) null else busStop
        )
    }
}
