package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State2
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State2.HistoryState
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State2.IdleState
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State2.SearchState
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State2.SuggestionState
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class UiStateObserver(
    initialValue: State2,
    private val container: SearchResultContainerV2,
) : ObservableProperty<State2>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: State2, newValue: State2) {
        // Runs on every assignment, including an equal state, so setting the same HistoryState
        // again repeats updateContent with its lists.
        when (newValue) {
            is HistoryState -> container.updateContent(
                newValue.searchHistoryList,
                newValue.recommendList,
                newValue.favoriteList,
                newValue.routeHistoryList,
                newValue.showFavoriteTip
            )
            is SearchState -> container.showSearch(newValue)
            is SuggestionState -> container.showSuggestion(newValue)
            // IdleState is matched by equality rather than by type, and it hides every section.
            IdleState -> container.hideAll()
        }
    }
}
