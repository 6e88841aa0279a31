package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

internal suspend fun SearchFragment.RouteSelectCoroutine(
    item: Pair<GateInfoItem, PlaceItem>,
) {
    mapController.center(
        item.first.gateInfo.location
    )
    updateGateMarkers(item.first)
    selectPoiItem(item.first.position)
    // Only a SearchResultState keeps its result; any other source clears searchResult to null
    // before the overlays update.
    var result: SearchResult? = null
    val second = item.second
    if (second is PlaceItem.ResultItem) {
        result = second.data
    }
    searchResult = result
    updateGuideOverlays(result)
    updateMarkerVisibility()
}
