/*
 * Returns the search result of a ResultItem, or null for any other kind of item.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

internal fun selectSearchResultFromItem(item: PlaceItem): SearchResult? {
    return (item as? PlaceItem.ResultItem)?.data
}
