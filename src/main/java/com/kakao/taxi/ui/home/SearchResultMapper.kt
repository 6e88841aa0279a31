/*
 * Yields a ResultItem's search result; a null item or any other place kind maps to null.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

private val SEARCH_RESULT_MAPPER: suspend (PlaceItem?) -> SearchResult? = { item ->
    (item as? PlaceItem.ResultItem)?.data
}
