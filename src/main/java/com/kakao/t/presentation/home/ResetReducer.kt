/*
 * Reducer that marks HomeState as having a new notice.
 */
package com.kakao.t.presentation.home

object ResetReducer : Function1<HomeState, HomeState> {
	override fun invoke(state: HomeState): HomeState {
		return state.copy(hasNewNotice = true)
	}
}
