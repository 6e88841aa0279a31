/*
 * When called, reads the departure stop stored in selectedStop. If a stop is set, it goes to
 * onSuccess. If none is set, onError gets a new IllegalStateException with no message, so each
 * call reaches exactly one of the two callbacks.
 */
package com.kakao.mdrt.presentation.busstop

import androidx.compose.runtime.MutableState
import app.booking8.BusStop

internal class SelectedStopOrFail(
    private val onSuccess: (BusStop) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val selectedStop: MutableState<BusStop?>
) : () -> Unit {
    override fun invoke() {
        val selection = getDepartureSelectedStop(selectedStop)
        if (selection != null) {
            onSuccess(selection)
        } else {
            onError(IllegalStateException())
        }
    }
}
