/*
 * When invoked, reads the selected stop from the shared state and reports it through one of two
 * callbacks.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop
import androidx.compose.runtime.MutableState

private class ResolveBusStopAction(
    private val onSuccess: (BusStop) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val selected: MutableState<BusStop?>
) : () -> Unit {
    override fun invoke() {
        val dest = selected.getDestinationSelectedStop()
        // No stop yields a message-less IllegalStateException.
        if (dest != null) onSuccess(dest) else onError(IllegalStateException())
    }
}
