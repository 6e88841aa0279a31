package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

class SearchResultCoroutine(
    private val fragment: SearchFragment,
    private val result: SearchResult
) {
    suspend fun execute() {
        // Passes only the result's location and largePOI to the fragment.
        fragment.showSearchResult(result.location, result.largePOI)
    }
}
