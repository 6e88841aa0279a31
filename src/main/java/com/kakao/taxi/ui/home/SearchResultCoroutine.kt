package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

class SearchResultCoroutine(
    private val fragment: SearchFragment,
    private val result: SearchResult
) {
    suspend fun execute() {
        // A result inside a large POI opens its gate panel; any other result becomes the target.
        val largePoi = result.largePOI
        if (largePoi != null) {
            fragment.showLargePoi(result.location, largePoi, true)
        } else {
            fragment.applySelection(PlaceItem.ResultItem(result), fragment.searchTarget())
        }
    }
}
