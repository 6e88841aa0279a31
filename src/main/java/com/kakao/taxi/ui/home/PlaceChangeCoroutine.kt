package com.kakao.taxi.ui.home

private class PlaceChangeCoroutine(private val fragment: ReservationEditFragment) {

	suspend fun execute() {
		fragment.clearMapOverlays()
		if (fragment.getLastResult() == null)
			// The layer is created once and reused on later runs.
			fragment.setLastResult(fragment.mapController.addLayer(fragment.viewLifecycleOwner))

		val layer = fragment.getLastResult() ?: return
		// Only markers and polylines are removed; other items are skipped.
		for (item in fragment.getDestinationItems()) {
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
