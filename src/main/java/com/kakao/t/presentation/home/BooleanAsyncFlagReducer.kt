package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async

/**
 * Keeps the whole Async in the snackbar field, including loading and failure.
 */
object BooleanAsyncFlagReducer : Function2<HomeState, Async<Boolean>, HomeState> {
	override fun invoke(p1: HomeState, p2: Async<Boolean>): HomeState {
		return p1.copy(snackbar = p2)
	}
}
