/*
 * Collector that clears focus each time a fare state other than None is emitted; None leaves focus
 * untouched.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.ui.focus.FocusManager
import app.fare.state.FareState
import kotlinx.coroutines.flow.FlowCollector

private class FareStateFocusClearer(
    private val focusManager: FocusManager,
) : FlowCollector<FareState> {

    override suspend fun emit(value: FareState) {
        if (value != FareState.None) {
            focusManager.clearFocus()
        }
    }
}
