package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import suggestion.SuggestionState

/**
 * Stores the suggestion Async as-is, so loading and failure states reach the UI.
 */
object AsyncUnitReducer : Function2<HomeState, Async<SuggestionState>, HomeState> {
	override fun invoke(p1: HomeState, p2: Async<SuggestionState>): HomeState {
		return p1.copy(suggestionState = p2)
	}
}
