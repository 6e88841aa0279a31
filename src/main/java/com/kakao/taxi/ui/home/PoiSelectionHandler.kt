package com.kakao.taxi.ui.home

import app.taxi.payment.PositionedGate

/** Handles gate selection for a large POI and triggers related marker updates. */
internal suspend fun handlePoiSelection(
    fragment: EditFragment,
    selection: Pair<PositionedGate, PlaceItem>
) {
    fragment.mapController.center(selection.first.gateInfo.location)
    fragment.drawGateMarkers(selection.first)
    fragment.selectGate(selection.first.position)
    // Null unless the source is a search result; the stored result and guide markers are then
    // cleared.
    val searchResult = (selection.second as? PlaceItem.ResultItem)?.data
    fragment.searchResult = searchResult
    fragment.updateGuideOverlays(searchResult)
    fragment.updateCameraZoom()
}
