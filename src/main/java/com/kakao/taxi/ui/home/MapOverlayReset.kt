/*
 * Clears overlays, lazily creates the frequent layer tied to the view lifecycle, removes every
 * shape listed in origins from it, then refreshes marker visibility.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope

internal class MapOverlayReset(private val fragment: SearchFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.clearMapOverlays()
        // Created once and reused on later runs; a null from addLayer ends the action below.
        if (fragment.frequentLayer == null) {
            fragment.frequentLayer = fragment.mapView.addLayer(fragment.viewLifecycleOwner)
        }
        val layer = fragment.frequentLayer ?: return
        // Remove the previously drawn markers and polylines from the layer.
        for (origin in fragment.origins) {
            // Entries that are neither markers nor polylines are skipped.
            when (origin) {
                is MapController.MapMarker -> layer.removeMarker(origin)

                is MapController.MapPolyline -> layer.removePolyline(origin)
            }
        }
        fragment.updateMarkerVisibility()
    }
}
