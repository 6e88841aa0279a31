/*
 * Centers the map on the chosen gate, marks and selects it, then refreshes the guide overlays from
 * the place's search result.
 */
package com.kakao.taxi.ui.home

import app.taxi.payment.PositionedGate

internal suspend fun EditFragment.applyGateSelection(pair: Pair<PositionedGate, PlaceItem>) {
        map.center(pair.first.gateInfo.location)
        drawGateMarkers(pair.first)
        selectGate(pair.first.position)
        // A place that is not a ResultItem sets this to null.
        searchResult = (pair.second as? PlaceItem.ResultItem)?.data
        updateGuideOverlays(searchResult)
        resetSelectionState()
    }
