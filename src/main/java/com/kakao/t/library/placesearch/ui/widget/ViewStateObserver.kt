/*
 * A delegated property that turns each assigned container State into the matching container call.
 * A history state fills the content sections from its five fields, search and suggestion states
 * are shown as they are, and idle hides everything.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ViewStateObserver(
  initialValue: SearchResultContainerV2.State,
  private val container: SearchResultContainerV2,
) : ObservableProperty<SearchResultContainerV2.State>(initialValue) {

  override fun afterChange(
    property: KProperty<*>,
    oldValue: SearchResultContainerV2.State,
    newValue: SearchResultContainerV2.State,
  ) {
    // This runs on every assignment, including when the new state equals the old one, so the
    // container redraws again.
    when (newValue) {
      is State.History -> container.updateContent(
        newValue.searchHistoryList,
        newValue.recommendList,
        newValue.favoriteList,
        newValue.routeHistoryList,
        newValue.showFavoriteTip,
      )
      is State.Search -> container.showSearch(newValue)
      is State.Suggestion -> container.showSuggestion(newValue)
      // IdleState is matched by equality rather than by type check.
      State.IdleState -> container.hideAll()
    }
  }
}
