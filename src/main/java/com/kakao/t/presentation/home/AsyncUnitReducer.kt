/*
 * Reducer that places the suggestion Async into HomeState unchanged, passing through loading and
 * failure as well as success.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import suggestion.SuggestionState

object AsyncUnitReducer : Function2<HomeState, Async<SuggestionState>, HomeState> {
	override fun invoke(state: HomeState, suggestionState: Async<SuggestionState>): HomeState {
		return state.copy(suggestionState = suggestionState)
	}
}
