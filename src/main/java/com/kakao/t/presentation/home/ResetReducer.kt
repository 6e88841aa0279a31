package com.kakao.t.presentation.home

object ResetReducer : Function1<HomeState, HomeState> {
	override fun invoke(p1: HomeState): HomeState {
		// Marks the notice as unchecked again after a newer notice id is seen.
		return p1.copy(hasNewNotice = true)
	}
}
