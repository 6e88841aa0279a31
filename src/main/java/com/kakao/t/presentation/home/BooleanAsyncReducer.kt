/*
 * Reducer that stores the update-notice visibility Async in HomeState, including its loading and
 * failure states.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async

object BooleanAsyncReducer : Function2<HomeState, Async<Boolean>, HomeState> {
	override fun invoke(state: HomeState, noticeVisibility: Async<Boolean>): HomeState {
		return state.copy(updateNoticeComponentVisibility = noticeVisibility )
	}
}
