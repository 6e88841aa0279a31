/*
 * Collector that calls the move handler with the captured camera state for each emitted true and
 * skips each false.
 */
package com.kakao.splyt.presentation.call

import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.flow.FlowCollector

private class GestureMovingCollector(
    private val onMove: (CameraPositionState) -> Unit,
    private val event: CameraPositionState
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            onMove(event)
        }
    }
}
