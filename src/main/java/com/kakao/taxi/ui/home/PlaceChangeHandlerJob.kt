/*
 * Handles a place change on the reservation screen. A large POI result is shown and ends handling.
 * Otherwise the result is stored, and a gate guide is passed on as a gate, while any other case
 * redraws the guide overlays.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Guide

class PlaceChangeHandlerJob(
    private val change: PlaceItem,
    private val fragment: ReservationEditFragment
) {

    suspend fun run() {
        val searchResult = (change as? PlaceItem.ResultItem)?.data
        fragment.apply {
            // Only the three search sources count as results for showLargePoi, and map or other
            // sources pass false.
            val isResult = when (change.from) {
                PlaceItem.PlaceSource.SEARCH_RESULT,
                PlaceItem.PlaceSource.SEARCH_HISTORY,
                PlaceItem.PlaceSource.SEARCH_SUGGEST -> true
                else -> false
            }

            searchResult?.largePOI?.let { showLargePoi(it, isResult) }
            // Large POI results return before searchResult is stored.
            if (searchResult?.largePOI != null) return

            this.searchResult = searchResult

            when (val guide = searchResult?.guide) {
                is Guide.Gate -> {
                    // Reuses the source of the current placeChange value, and no gate is set if
                    // that value or its source is null.
                    val from = placeViewModel.placeChange.value?.from
                    if (from != null) {
                        placeViewModel.setGate(
                            PlaceItem.ZoomLocationItem(
                                data = guide.location,
                                from = from
                            )
                        )
                    }
                }
                else -> {
                    // Also reached when the result or its guide is null.
                    updateGuideOverlays(searchResult)
                    updateMarkerVisibility()
                }
            }
        }
    }
}
