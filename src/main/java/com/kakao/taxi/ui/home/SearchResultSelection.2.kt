package com.kakao.taxi.ui.home

/**
 * Shows the large POI of the selected search result; when there is none, stores the result
 * and updates guide markers and camera zoom.
 */
internal suspend fun selectSearchResult(state: PlaceItem, fragment: EditFragment) {
    // Null for any state that is not a SearchResultState; the fields below are then cleared.
    val searchResult = (state as? PlaceItem.ResultItem)?.data
    // Only the three search sources show the recommended state.
    val showRecommended = when (state.from) {
        PlaceItem.PlaceSource.SEARCH_SUGGEST,
        PlaceItem.PlaceSource.SEARCH_RESULT,
        PlaceItem.PlaceSource.SEARCH_HISTORY -> true
        else -> false
    }
    fragment.showLargePoi(searchResult?.largePOI, showRecommended)
    // With a large POI, the stored result, guide markers and zoom stay unchanged.
    if (searchResult?.largePOI != null) {
        return
    }
    fragment.searchResult = searchResult
    fragment.updateGuideMarkers(searchResult)
    fragment.updateCameraZoom()
}
