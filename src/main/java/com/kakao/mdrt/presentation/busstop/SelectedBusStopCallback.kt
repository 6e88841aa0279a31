/*
 * Zero-argument callback that passes the departure stop held in the shared state to onSelected, or
 * reports an error when no stop is stored.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop
import androidx.compose.runtime.MutableState

private class SelectedBusStopCallback(
    private val onSelected: (busStop: BusStop) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val selected: MutableState<BusStop?>
) : () -> Unit {
    override fun invoke() {
        // checkNotNull is inline, so this return exits invoke itself. With no stop, onError
        // receives a new IllegalStateException, nothing is thrown and onSelected is skipped.
        val it = checkNotNull(selected.regularDepartureSelectedStop) {
            onError(IllegalStateException())
            return
        }
        onSelected(it)
    }
}
