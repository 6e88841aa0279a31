/*
 * Reducer that turns the box-text Async into a plain list in HomeState, taking the payload only on
 * success.
 */
package com.kakao.t.presentation.home

import com.kakao.t.data.model.remote.BelveRoBoxText
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success

object ListAsyncReducer : Function2<HomeState, Async<List<BelveRoBoxText>>, HomeState> {
	override fun invoke(state: HomeState, boxTextsAsync: Async<List<BelveRoBoxText>>): HomeState {
		// Unlike the badge-count reducer, any non-Success result clears the list to empty rather
		// than keeping the old one.
		return state.copy(belveRoBoxTextList = if (boxTextsAsync is Success)
			boxTextsAsync()
		else emptyList())
	}
}
