/*
 * Returns the item's search result when it is a ResultItem; a null item or any other kind gives
 * null.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

internal fun selectSearchResult(item: PlaceItem?): SearchResult? {
    return (item as? PlaceItem.ResultItem)?.data
}
