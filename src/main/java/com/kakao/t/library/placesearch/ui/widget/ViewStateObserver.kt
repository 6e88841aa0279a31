package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.ContainerState
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ViewStateObserver(
  initialValue: SearchResultContainerV2.ContainerState,
  private val container: SearchResultContainerV2,
) : ObservableProperty<SearchResultContainerV2.ContainerState>(initialValue) {

  override fun afterChange(
    property: KProperty<*>,
    oldValue: SearchResultContainerV2.ContainerState,
    newValue: SearchResultContainerV2.ContainerState,
  ) {
    // No equality check here, so assigning a state equal to the current one still re-renders. Each
    // state maps to exactly one container call.
    when (newValue) {
      is ContainerState.HistoryState -> container.updateHistoryContent(
        newValue.searchHistoryList,
        newValue.recommendList,
        newValue.favoriteList,
        newValue.routeHistoryList,
        newValue.showFavoriteTip,
      )
      is ContainerState.SearchState2 -> container.showSearchResult(newValue)
      is ContainerState.SuggestionState -> container.showSuggestions(newValue)
      // EmptyState is matched by equality rather than an is-check.
      ContainerState.EmptyState -> container.hideResults()
    }
  }
}
