/*
 * Forwards a history row tap, with its index and item, to the container's item click listener when
 * one is set.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.searchhistory.SearchHistoryData

internal class HistoryItemClickHandler(
    private val container: SearchResultContainerV2
) : ((Int, SearchHistoryData) -> Unit) {
    override fun invoke(index: Int, item: SearchHistoryData) {
        container.onItemClickListener?.onClickHistoryItem(index, item)
    }
}
