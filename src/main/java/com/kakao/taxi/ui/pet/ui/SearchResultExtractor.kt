package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.SearchResult
import com.kakao.taxi.ui.home.LocationSource

internal fun extractSearchResult(it: LocationSource): SearchResult? {
    // Null for any non-search state, or when the state carries no data.
    return (it as? LocationSource.SearchResultState)?.data
}
