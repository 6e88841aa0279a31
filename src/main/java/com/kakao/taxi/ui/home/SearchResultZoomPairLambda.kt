/*
 * Suspending combiner that pairs the search result carried by the first PlaceItem with the zoom
 * level of a show-all map event.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

internal class SearchResultZoomPairLambda(
) : suspend (Pair<PlaceItem, PlaceItem>, MapController.ShowAllEvent) -> Pair<SearchResult?, Int> {
    override suspend fun invoke(pair: Pair<PlaceItem, PlaceItem>, event: MapController.ShowAllEvent): Pair<SearchResult?, Int> {
        val locationSource = pair.first
        // Only these three kinds carry a SearchResult; any other first item gives null, still
        // paired with the event's zoom.
        val searchResult = when (locationSource) {
            is PlaceItem.SearchResultItem2 -> locationSource.searchData
            is PlaceItem.HistoryItem -> locationSource.searchData
            is PlaceItem.ResultItem -> locationSource.data
            else -> null
        }
        return searchResult to event.zoomLevel
    }
}
