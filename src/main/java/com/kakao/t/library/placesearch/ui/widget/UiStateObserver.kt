/*
 * Observes the container's State property and applies each new value. A History state passes its
 * four lists and favorite tip flag to updateContent, Search and Suggestion states are handed to
 * showSearch and showSuggestion, and IdleState clears the view through hideAll. Nothing is cached
 * here apart from the current state and the container reference.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State.History
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State.IdleState
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State.Search
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State.Suggestion
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class UiStateObserver(
    initialValue: State,
    private val container: SearchResultContainerV2,
) : ObservableProperty<State>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: State, newValue: State) {
        // Runs after every assignment without comparing to oldValue, so an equal state still
        // triggers a full update.
        when (newValue) {
            is History -> container.updateContent(
                newValue.searchHistoryList,
                newValue.recommendList,
                newValue.favoriteList,
                newValue.routeHistoryList,
                newValue.showFavoriteTip
            )
            is Search -> container.showSearch(newValue)
            is Suggestion -> container.showSuggestion(newValue)
            // Uses an equality match, not an is check, so only a value equal to IdleState leads to
            // hideAll.
            IdleState -> container.hideAll()
        }
    }
}
