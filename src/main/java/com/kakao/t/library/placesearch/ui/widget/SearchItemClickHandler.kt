/*
 * Forwards a tapped search result to the item click listener when one is set; the SearchTarget
 * argument is dropped, not forwarded.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget

internal class SearchItemClickHandler(
    private val container: SearchResultContainerV2
) : ((SearchResult, SearchTarget) -> Unit) {
    override fun invoke(result: SearchResult, target: SearchTarget) {
        container.onItemClickListener?.onClickSearchItem(result)
    }
}
