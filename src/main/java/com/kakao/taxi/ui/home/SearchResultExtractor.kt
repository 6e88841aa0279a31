package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

/**
 * Returns the search result of a ResultItem; any other place item, or null, gives null.
 */
internal class SearchResultExtractor {

    suspend operator fun invoke(placeItem: PlaceItem?): SearchResult? {
        return (placeItem as? PlaceItem.ResultItem)?.data
    }
}
