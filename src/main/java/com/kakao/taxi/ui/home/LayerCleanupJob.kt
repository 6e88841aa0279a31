/*
 * Removes every tracked map overlay from the fragment's marker layer, creating that layer first if
 * none exists yet.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.ui.home.MapController.MapMarker
import com.kakao.taxi.ui.home.MapController.MapPolyline

private class LayerCleanupJob(private val fragment: ReservationEditFragment) {

    suspend fun run() {
        fragment.apply {
            if (markerLayer == null) {
                markerLayer = mapController.addLayer(viewLifecycleOwner)
            }
            // If the layer is still null, the job ends with nothing removed.
            val layer = markerLayer ?: return
            // Overlays that are neither markers nor polylines are skipped.
            mapOverlays.forEach { mapObject ->
                when (mapObject) {
                    is MapMarker -> layer.removeMarker(mapObject)
                    is MapPolyline -> layer.removePolyline(mapObject)
                }
            }
        }
    }
}
