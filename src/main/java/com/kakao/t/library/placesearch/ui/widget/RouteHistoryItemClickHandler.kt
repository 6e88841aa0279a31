/*
 * Forwards a route history tap, with its index and item, to the item click listener, and does
 * nothing while that listener is unset.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.searchhistory.RouteHistoryData

internal class RouteHistoryItemClickHandler(
    private val container: SearchResultContainerV2
) : ((Int, RouteHistoryData) -> Unit) {
    override fun invoke(index: Int, item: RouteHistoryData) {
        container.onItemClickListener?.onClickRouteHistoryItem(index, item)
    }
}
