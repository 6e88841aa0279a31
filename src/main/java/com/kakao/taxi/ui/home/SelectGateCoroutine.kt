package com.kakao.taxi.ui.home

import app.taxi.payment.PositionedGate

/**
 * Handle gate selection: center the map on the gate, update the gate markers
 * and the selected position, then draw the guide route and refresh the markers.
 */
private suspend fun SearchFragment.selectGateCoroutine(selection: Pair<PositionedGate, PlaceItem>) {
    mapView.center(selection.first.gateInfo.location)
    drawGateMarkers(selection.first)
    scrollToGate(selection.first.position)

    // Any item other than ResultItem sets searchResult to null, so drawGuideRoute then receives
    // null.
    val resultItem = selection.second as? PlaceItem.ResultItem
    searchResult = resultItem?.data

    drawGuideRoute(searchResult)
    updateMarkerVisibility()
}
