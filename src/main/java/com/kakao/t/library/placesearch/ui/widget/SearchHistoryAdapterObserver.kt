/*
 * A delegated property that holds the function turning a search history entry into row content,
 * and refreshes the container's history adapter whenever it is assigned.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.searchhistory.SearchHistoryData
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SearchHistoryAdapterObserver(
  initialValue: (SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent,
  private val container: SearchResultContainerV2,
) : ObservableProperty<(SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent>(initialValue) {

  override fun afterChange(
    property: KProperty<*>,
    oldValue: (SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent,
    newValue: (SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent,
  ) {
    // This runs on every assignment, even an identical one, and makes the adapter rebind every
    // row.
    container.historyAdapter.notifyDataSetChanged()
  }
}
