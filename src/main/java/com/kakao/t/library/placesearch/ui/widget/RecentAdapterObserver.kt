/*
 * A delegated property that holds the function mapping a search history entry to its row content,
 * and refreshes the container's recommend adapter on each assignment.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.searchhistory.SearchHistoryData
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RecentAdapterObserver(
  initialValue: (SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent,
  private val container: SearchResultContainerV2,
) : ObservableProperty<(SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent>(initialValue) {

  override fun afterChange(
    property: KProperty<*>,
    oldValue: (SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent,
    newValue: (SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent,
  ) {
    // No old and new comparison is made, so reassigning the same function still rebinds all rows.
    container.recommendAdapter.notifyDataSetChanged()
  }
}
