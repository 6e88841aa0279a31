/*
 * Routes each State assigned to the delegated property to the matching container call. History
 * unpacks its search history, recommend, favorite and route history lists plus the favorite tip
 * flag into updateContent. Search and Suggestion pass the whole state object on, and IdleState
 * hides all content. The container owns all rendering, and this class only picks which of its
 * methods to call.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State.History
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State.IdleState
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State.Search
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State.Suggestion
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class UiStateDispatcher(
    initialValue: State,
    private val container: SearchResultContainerV2,
) : ObservableProperty<State>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: State, newValue: State) {
        // No oldValue comparison is done, so reassigning an equal state reruns the same container
        // call and redraws.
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
            // IdleState is matched by equality instead of an is check, unlike the other three
            // branches.
            IdleState -> container.hideAll()
        }
    }
}
