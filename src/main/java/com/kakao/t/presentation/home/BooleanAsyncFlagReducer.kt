/*
 * Reducer that writes the given Boolean Async into the snackbar field of HomeState.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async

object BooleanAsyncFlagReducer : Function2<HomeState, Async<Boolean>, HomeState> {
	override fun invoke(state: HomeState, snackbar: Async<Boolean>): HomeState {
		return state.copy(snackbar = snackbar)
	}
}
