/*
 * Handles a chosen gate/place pair: centers the map on the gate, draws its markers and scrolls to
 * it, then stores and draws the place's route.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult
import app.taxi.payment.PositionedGate

internal suspend fun SearchFragment.RouteSelectCoroutine(
    item: Pair<PositionedGate, PlaceItem>,
) {
    mapController.center(
        item.first.gateInfo.location
    )
    drawGateMarkers(item.first)
    scrollToGate(item.first.position)
    // Only a ResultItem carries a SearchResult; any other PlaceItem sets searchResult to null
    // before drawGuideRoute runs.
    var result: SearchResult? = null
    val second = item.second
    if (second is PlaceItem.ResultItem) {
        result = second.data
    }
    searchResult = result
    drawGuideRoute(result)
    updateMarkerVisibility()
}
