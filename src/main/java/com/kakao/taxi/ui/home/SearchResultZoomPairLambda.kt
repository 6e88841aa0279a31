package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

internal class SearchResultZoomPairLambda(
) : suspend (Pair<LocationSource, LocationSource>, MapController.ShowAllEvent) -> Pair<SearchResult?, Int> {
    override suspend fun invoke(pair: Pair<LocationSource, LocationSource>, event: MapController.ShowAllEvent): Pair<SearchResult?, Int> {
        val locationSource = pair.first
        // Only the first source of the pair is read. Sources in any other state give a null
        // result.
        val searchResult = when (locationSource) {
            is LocationSource.SearchCompletedState -> locationSource.searchData
            is LocationSource.SearchDataState -> locationSource.searchData
            is LocationSource.SearchResultState -> locationSource.data
            else -> null
        }
        // The zoom level always comes from the event, even when the result is null.
        return searchResult to event.zoomLevel
    }
}
