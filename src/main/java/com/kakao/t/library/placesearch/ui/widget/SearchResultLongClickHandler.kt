/*
 * Relays a long-pressed search result to the container's search result long click callback, which
 * is invoked without a null check.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.core.model.SearchResult

internal class SearchResultLongClickHandler(
    private val container: SearchResultContainerV2
) : ((SearchResult) -> Unit) {
    override fun invoke(result: SearchResult) {
        container.onSearchResultLongClickLister.invoke(result)
    }
}
