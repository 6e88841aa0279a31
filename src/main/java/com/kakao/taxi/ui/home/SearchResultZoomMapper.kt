/*
 * Pairs the search result carried by the first PlaceItem with the camera's current zoom level and
 * ignores the second item. Item types that carry no search result give null data alongside the
 * zoom.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

internal class SearchResultZoomMapper {
    suspend fun map(
        pairInput: Pair<PlaceItem, PlaceItem>,
        mapState: MapController.Camera
    ): Pair<SearchResult?, Int> {
        return when (val item = pairInput.first) {
            is PlaceItem.SearchResultItem2 -> Pair(item.searchData, mapState.zoomLevel)
            is PlaceItem.HistoryItem -> Pair(item.searchData, mapState.zoomLevel)
            else -> Pair((item as? PlaceItem.ResultItem)?.data, mapState.zoomLevel)
        }
    }
}
