/*
 * Forwards a tapped search history item and its position to the container's click listener; with
 * no listener set, the tap is dropped.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.searchhistory.SearchHistoryData

internal class HistoryItemClickHandler2(
  private val container: SearchResultContainerV2,
) : (Int, SearchHistoryData) -> Unit {

  override fun invoke(position: Int, item: SearchHistoryData) {
    container.onItemClickListener?.onClickHistoryItem(position, item)
  }
}
