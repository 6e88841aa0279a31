/*
 * Selects a search result as the edit target and logs an event tagged "search". selectSearchResult
 * handles a selected place in one of two ways: it shows the result's large POI, or it stores the
 * result and refreshes guide overlays and camera zoom.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
private class SearchResultSelection(
    private val f: EditFragment,
    private val result: SearchResult,
) {

    suspend operator fun invoke() {

        f.selectTarget(PlaceItem.ResultItem(result))

        val page = f.categoryTitle
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${f.categoryTitle}_${f.itemLabel}_${f.targetLabel(f.where)}_\ub77c\uc774\ube0c\uc9c0\ub3c4",
                customProps = mapOf("type" to "search"),
                sectionName = page
            )
        )
    }
}

/**
 * Shows the large POI of the selected search result; when there is none, stores the result
 * and updates guide markers and camera zoom.
 */
internal suspend fun selectSearchResult(state: PlaceItem, fragment: EditFragment) {
    // An item that is not a result gives null here; it still reaches showLargePoi and then clears
    // the stored result.
    val searchResult = (state as? PlaceItem.ResultItem)?.data
    // Items that come from search suggestions, results or history ask for recommendations; for
    // example, a SEARCH_HISTORY item passes true.
    val showRecommended = when (state.from) {
        PlaceItem.PlaceSource.SEARCH_SUGGEST,
        PlaceItem.PlaceSource.SEARCH_RESULT,
        PlaceItem.PlaceSource.SEARCH_HISTORY -> true
        else -> false
    }
    fragment.showLargePoi(searchResult?.largePOI, showRecommended)
    // When a large POI exists, the stored result, overlays and camera are left as they were.
    if (searchResult?.largePOI != null) {
        return
    }
    fragment.searchResult = searchResult
    fragment.updateGuideOverlays(searchResult)
    fragment.updateCameraZoom()
}
