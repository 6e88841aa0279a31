/*
 * Yields a ResultItem's data; any other PlaceItem kind yields null.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.SearchResult
import com.kakao.taxi.ui.home.PlaceItem

internal fun extractSearchResult(it: PlaceItem): SearchResult? {
    return (it as? PlaceItem.ResultItem)?.data
}
