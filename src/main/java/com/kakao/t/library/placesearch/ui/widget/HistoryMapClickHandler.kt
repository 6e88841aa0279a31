/*
 * Forwards a tap on a history row's map control, with its index and item, to the item click
 * listener if one is set.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.searchhistory.SearchHistoryData

internal class HistoryMapClickHandler(
    private val container: SearchResultContainerV2
) : ((Int, SearchHistoryData) -> Unit) {
    override fun invoke(index: Int, item: SearchHistoryData) {
        container.onItemClickListener?.onClickHistoryMap(index, item)
    }
}
