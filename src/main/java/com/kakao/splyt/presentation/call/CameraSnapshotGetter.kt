/*
 * Builds a snapshot triple of the camera's moving flag, its position and the current zone list.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.runtime.State
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import app.model.PredefinedZones

private class CameraSnapshotGetter(
    private val cameraMoveEvent: CameraPositionState,
    private val zonesState: State<List<PredefinedZones>>
) : () -> Triple<Boolean, CameraPosition, List<PredefinedZones>> {

    override fun invoke(): Triple<Boolean, CameraPosition, List<PredefinedZones>> {
        // The values are read at call time, so each call gives the latest camera and zone state.
        return Triple(cameraMoveEvent.isMoving, cameraMoveEvent.position, zonesState.value)
    }
}
