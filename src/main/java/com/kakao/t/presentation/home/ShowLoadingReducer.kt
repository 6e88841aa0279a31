/*
 * Reducer that sets the isLoading flag in HomeState to true.
 */
package com.kakao.t.presentation.home

object ShowLoadingReducer : Function1<HomeState, HomeState> {
	override fun invoke(state: HomeState): HomeState {
		return state.copy(isLoading = true)
	}
}
