/*
 * Forwards a long press on a history item to the container's long click callback, which is called
 * without a null check.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.searchhistory.SearchHistoryData

internal class HistoryLongClickHandler(
    private val container: SearchResultContainerV2
) : ((SearchHistoryData) -> Unit) {
    override fun invoke(item: SearchHistoryData) {
        container.onHistoryLongClickListener.invoke(item)
    }
}
