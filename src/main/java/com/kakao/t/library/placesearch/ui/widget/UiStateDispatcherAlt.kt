/*
 * Forwards every State assigned through this delegate to the container: a History state's five
 * fields go into updateContent, Search and Suggestion go to their own show methods, and IdleState
 * calls hideAll. The delegate holds only the current state and the container reference, and leaves
 * all rendering to the container.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State.History
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State.IdleState
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State.Search
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State.Suggestion
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class UiStateDispatcherAlt(
    initialValue: State,
    private val container: SearchResultContainerV2,
) : ObservableProperty<State>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: State, newValue: State) {
        // The branch depends only on the new value, so setting the same state twice calls the
        // container twice.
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
            // This branch compares with equals rather than checking the type, so it matches only
            // values equal to IdleState.
            IdleState -> container.hideAll()
        }
    }
}
