/*
 * Takes a search result and ignores it, for result callbacks that need no handling.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.core.model.SearchResult

internal object IgnoreSearchResultConsumer : ((SearchResult) -> Unit) {
    override fun invoke(result: SearchResult) {
        // no-op
    }
}
