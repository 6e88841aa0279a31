/*
 * Forwards a map tap on a search result to the item click listener when one is set; only the
 * result goes on and the SearchTarget is dropped.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget

internal class SearchMapClickHandler(
    private val container: SearchResultContainerV2
) : ((SearchResult, SearchTarget) -> Unit) {
    override fun invoke(result: SearchResult, target: SearchTarget) {
        container.onItemClickListener?.onClickSearchMap(result)
    }
}
