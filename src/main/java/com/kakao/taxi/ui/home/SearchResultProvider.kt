/*
 * Yields a place item's search result, or null when the item is not a ResultItem.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

internal fun searchResultProvider(state: PlaceItem): SearchResult? =
    (state as? PlaceItem.ResultItem)?.data
