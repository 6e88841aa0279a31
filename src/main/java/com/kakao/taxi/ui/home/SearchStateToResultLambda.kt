/*
 * Suspending mapper that returns the data of a ResultItem; a null input or any other PlaceItem
 * kind yields null.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

internal class SearchStateToResultLambda(
) : suspend (PlaceItem?) -> SearchResult? {
    override suspend fun invoke(locationSource: PlaceItem?): SearchResult? = when (locationSource) {
        is PlaceItem.ResultItem -> locationSource.data
        else -> null
    }
}
