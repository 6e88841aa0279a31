/*
 * Wraps a downstream collector and forwards only camera snapshots whose moving flag is false.
 */
package com.kakao.splyt.presentation.call

import com.google.android.gms.maps.model.CameraPosition
import kotlinx.coroutines.flow.FlowCollector
import app.model.PredefinedZones

class CameraSnapshotFilterCollector(
    private val collector: FlowCollector<Triple<Boolean, CameraPosition, List<PredefinedZones>>>
) : FlowCollector<Triple<Boolean, CameraPosition, List<PredefinedZones>>> {

    // Passes on only the snapshots taken while the camera is not moving
    override suspend fun emit(value: Triple<Boolean, CameraPosition, List<PredefinedZones>>) {
        val (moving, _, _) = value
        // A snapshot with moving true is dropped, not buffered, and nothing is emitted later in
        // its place.
        if (!moving) {
            collector.emit(value)
        }
    }
}
