package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State2
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State2.HistoryState
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State2.IdleState
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State2.SearchState
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State2.SuggestionState
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class UiStateDispatcherAlt(
    initialValue: State2,
    private val container: SearchResultContainerV2,
) : ObservableProperty<State2>(initialValue) {
    /**
     * Reacts to whatever state is assigned, even one equal to the current state, by routing it to
     * its section.
     */
    override fun afterChange(property: KProperty<*>, oldValue: State2, newValue: State2) {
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
            // IdleState is matched by equality rather than type and hides all sections.
            IdleState -> container.hideAll()
        }
    }
}
