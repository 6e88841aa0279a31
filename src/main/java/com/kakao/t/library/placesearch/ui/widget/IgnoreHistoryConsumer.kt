/*
 * Takes a search history item and ignores it, filling a history callback that needs no behavior.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.searchhistory.SearchHistoryData

internal object IgnoreHistoryConsumer : ((SearchHistoryData) -> Unit) {
    override fun invoke(item: SearchHistoryData) {
        // no-op
    }
}
