/*
 * Applies a chosen gate and its place to the fragment: centers the map on the gate, refreshes and
 * selects gate markers, stores the place's result data (null unless it is a ResultItem), then
 * redraws route markers and zoom visibility.
 */
package com.kakao.taxi.ui.pet.ui

import app.taxi.payment.PositionedGate
import com.kakao.taxi.ui.home.PlaceItem

internal class PetTaxiSearchFragmentGateCoroutine(
    private val fragment: PetTaxiSearchFragment,
    private val pair: Pair<PositionedGate, PlaceItem>,
) {
    suspend fun run() {
        val gateInfoItem = pair.component1()
        fragment.mapController.center(gateInfoItem.gateInfo.location)
        fragment.updateGateMarkers(gateInfoItem)
        fragment.selectGate(gateInfoItem.position)
        val searchResult = (pair.component2() as? PlaceItem.ResultItem)?.data
        fragment.searchResult = searchResult
        fragment.updateRouteMarkers(searchResult)
        fragment.updateZoomVisibility()
    }
}
