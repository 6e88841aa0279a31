/*
 * Moves the map to a chosen gate of a large place, then refreshes gate markers, the list scroll
 * position, guide overlays and marker visibility on the fragment.
 */
package com.kakao.taxi.ui.home

import app.taxi.payment.PositionedGate
import kotlin.Pair

private class LargePoiGateCoroutine(private val fragment: ReservationEditFragment, private val pair: Pair<PositionedGate, PlaceItem>) {

	suspend fun execute() {
		fragment.mapController.center(pair.first.gateInfo.location)
		fragment.updateGateMarkers(pair.first)
		fragment.scrollToGate(pair.first.position)
		// A place item that is not a result sets searchResult to null, and the overlays are
		// updated with null.
		fragment.searchResult = (pair.second as? PlaceItem.ResultItem)?.data
		fragment.updateGuideOverlays((pair.second as? PlaceItem.ResultItem)?.data)
		fragment.updateMarkerVisibility()
	}
}
