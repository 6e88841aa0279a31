/*
 * Centers the map on a chosen gate, highlights its marker and list position, then redraws guide
 * overlays from the pair's place.
 */
package com.kakao.taxi.ui.home

import app.taxi.payment.PositionedGate

private class GateSelectJob(
    private val fragment: ReservationEditFragment,
    private val pair: Pair<PositionedGate, PlaceItem>
) {

    suspend fun run() {
        fragment.apply {
            val (gateInfoItem, locationSource) = pair

            mapController.center(gateInfoItem.gateInfo.location)
            updateGateMarkers(gateInfoItem)
            scrollToGate(gateInfoItem.position)
            // A place that is not a ResultItem sets searchResult to null.
            searchResult = (locationSource as? PlaceItem.ResultItem)?.data
            updateGuideOverlays(searchResult)
            updateMarkerVisibility()
        }
    }
}
