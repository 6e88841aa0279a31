/*
 * Handles a picked place. A result with a large POI goes to showLargePoi and stops there.
 * Otherwise the result (null for non-results) is stored. A gate guide is sent to the view model,
 * and anything else redraws the route markers and zoom controls.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.Guide
import com.kakao.taxi.ui.home.PlaceItem

internal class PetTaxiSearchFragmentSearchCoroutine(
    private val source: PlaceItem,
    private val fragment: PetTaxiSearchFragment,
) {
    suspend fun run() {
        val searchResult = (source as? PlaceItem.ResultItem)?.data
        val sourceType = source.from
        // Only search results, history and suggestions count as coming from search; every other
        // source passes false.
        val isFromSearch = sourceType == PlaceItem.PlaceSource.SEARCH_RESULT || sourceType == PlaceItem.PlaceSource.SEARCH_HISTORY || sourceType == PlaceItem.PlaceSource.SEARCH_SUGGEST
        val largePOI = searchResult?.largePOI

        if (largePOI != null) {
            fragment.showLargePoi(largePOI, isFromSearch)
        }

        if (searchResult?.largePOI != null) {
            return
        }

        fragment.searchResult = searchResult

        val guide = searchResult?.guide
        if (guide is Guide.Gate) {
            // The gate takes its source from the current placeChange value, not from this item; if
            // that value is null, no gate is set.
            fragment.searchViewModel
                .placeChange
                .value
                ?.from
                ?.let { sourceType ->
                    fragment.searchViewModel.setGate(
                        PlaceItem.ZoomLocationItem(guide.location, from = sourceType)
                    )
                }
        } else {
            fragment.updateRouteMarkers(searchResult)
            fragment.updateZoomVisibility()
        }
    }
}
