/*
 * Removes each marker and polyline in the fragment's overlay list from its route layer. If the
 * route layer does not exist yet, it is first created from the map controller and bound to the
 * view lifecycle owner.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.taxi.ui.home.MapController

internal class PetTaxiSearchFragmentClearMapCoroutine(
    private val fragment: PetTaxiSearchFragment,
) {
    suspend fun run() {
        if (fragment.routeLayer == null) {
            fragment.routeLayer = fragment.mapController
                .addLayer(fragment.getViewLifecycleOwner())
        }

        val mapLayer = fragment.routeLayer ?: return

        // Overlays of any other type stay on the layer, and the overlay list itself is not
        // changed.
        for (overlay in fragment.mapOverlays) {
            if (overlay is MapController.MapMarker) {
                mapLayer.removeMarker(overlay)
            } else if (overlay is MapController.MapPolyline) {
                mapLayer.removePolyline(overlay)
            }
        }
    }
}
