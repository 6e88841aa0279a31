package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

internal class SearchResultExtractor {

    suspend operator fun invoke(p1: PlaceItem?): SearchResult? {
        // Returns null for a null item or for any item that isn't a ResultItem.
        return (p1 as? PlaceItem.ResultItem)?.data
    }
}
