/*
 * Handles a selected place item. It always shows or clears the large POI first. When the item
 * carries no large POI, it also stores the search result, updates the guide overlays and refreshes
 * the confirm panel. Only ResultItem entries carry a search result.
 */
package com.kakao.taxi.ui.home

internal suspend fun EditFragment.resolveSearchResultIfNeeded(item: PlaceItem) {
    // Any item that is not a ResultItem yields null here, even when its source is a search source.
    val searchResult = (item as? PlaceItem.ResultItem)?.data
    val fromSource = item.from
    // Only these three sources count as search sources. Every other source, including new ones,
    // maps to false.
    val isSearchSource = when (fromSource) {
        PlaceItem.PlaceSource.SEARCH_RESULT -> true
        PlaceItem.PlaceSource.SEARCH_HISTORY -> true
        PlaceItem.PlaceSource.SEARCH_SUGGEST -> true
        else -> false
    }
    // Runs before the early return, so both paths update the large POI display.
    showLargePoi(searchResult?.largePOI, isSearchSource)
    // A result that carries a large POI is fully handled by updateLargePoi.
    if (searchResult?.largePOI != null) {
        return
    }
    // May store null for non-result items, replacing any previously held result.
    this.searchResult = searchResult
    updateGuideOverlays(searchResult)
    refreshConfirmPanel()
}
