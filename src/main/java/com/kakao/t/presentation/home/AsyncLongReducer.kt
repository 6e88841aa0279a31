/*
 * Reducer that copies the badge count into HomeState only when its Async has succeeded.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success

object AsyncLongReducer : Function2<HomeState, Async<Long>, HomeState> {
	override fun invoke(state: HomeState, badgeCountAsync: Async<Long>): HomeState {
		// Loading, failed and uninitialized results keep the previous badgeCount instead of
		// clearing it.
		return if (badgeCountAsync is Success)
			state.copy(
				badgeCount = badgeCountAsync()
			)
		else state
	}
}
