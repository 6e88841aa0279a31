/*
 * Flow that passes through only upstream camera snapshots taken while the camera is still.
 */
package com.kakao.splyt.presentation.call

import com.google.android.gms.maps.model.CameraPosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model.PredefinedZones

class CameraSnapshotFilterFlow(
    private val upstream: Flow<Triple<Boolean, CameraPosition, List<PredefinedZones>>>,
) : Flow<Triple<Boolean, CameraPosition, List<PredefinedZones>>> {

    override suspend fun collect(collector: FlowCollector<Triple<Boolean, CameraPosition, List<PredefinedZones>>>) {
        // Each collect call wraps the given collector in a new filter and collects the upstream
        // with it.
        upstream.collect(CameraSnapshotFilterCollector(collector))
    }
}
