package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

internal class SearchStateToResultLambda(
) : suspend (LocationSource?) -> SearchResult? {
    /**
     * Only the search result state yields data. Null and every other state give null.
     */
    override suspend fun invoke(locationSource: LocationSource?): SearchResult? = when (locationSource) {
        is LocationSource.SearchResultState -> locationSource.data
        else -> null
    }
}
