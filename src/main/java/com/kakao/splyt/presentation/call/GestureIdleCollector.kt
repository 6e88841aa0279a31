/*
 * Collector that calls the idle handler with the captured camera state each time true is emitted;
 * false is ignored.
 */
package com.kakao.splyt.presentation.call

import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.flow.FlowCollector

private class GestureIdleCollector(
    private val onIdle: (CameraPositionState) -> Unit,
    private val event: CameraPositionState
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            onIdle(event)
        }
    }
}
