/*
 * Clears the fragment's map overlays and creates the marker layer on first use, bound to the view
 * lifecycle, then removes each marker and polyline listed in mapOverlays from that layer.
 */
package com.kakao.taxi.ui.home

private class PlaceChangeCoroutine(private val fragment: ReservationEditFragment) {

	suspend fun execute() {
		fragment.clearMapOverlays()
		if (fragment.markerLayer == null)
			fragment.markerLayer = fragment.mapController.addLayer(fragment.viewLifecycleOwner)

		val layer = fragment.markerLayer ?: return
		for (item in fragment.mapOverlays) {
			when (item) {
				is MapController.MapMarker   -> {
					layer.removeMarker(item)
				}
				is MapController.MapPolyline -> {
					layer.removePolyline(item)
				}

				else                             -> {
				}
			}
		}
	}
}
