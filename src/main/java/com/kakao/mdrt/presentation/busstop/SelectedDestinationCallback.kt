/*
 * Zero-argument callback that passes the destination stop held in the shared state to onSelected,
 * or reports an error when no stop is stored.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop
import androidx.compose.runtime.MutableState

private class SelectedDestinationCallback(
    private val onSelected: (busStop: BusStop) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val selected: MutableState<BusStop?>
) : () -> Unit {
    override fun invoke() {
        // Because checkNotNull is inline, this return leaves invoke itself. A missing stop sends a
        // new IllegalStateException to onError instead of throwing, and onSelected never runs.
        val it = checkNotNull(selected.regularDestinationSelectedStop) {
            onError(IllegalStateException())
            return
        }
        onSelected(it)
    }
}
