/*
 * Returns the search result data for result items, and null otherwise.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

internal fun searchResultOf(source: PlaceItem?): SearchResult? {
    return (source as? PlaceItem.ResultItem)?.data
}
