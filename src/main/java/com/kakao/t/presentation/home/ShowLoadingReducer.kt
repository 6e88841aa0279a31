package com.kakao.t.presentation.home

/**
 * Only sets the flag; nothing in this reducer clears it again.
 */
object ShowLoadingReducer : Function1<HomeState, HomeState> {
	override fun invoke(p1: HomeState): HomeState {
		return p1.copy(isLoading = true)
	}
}
