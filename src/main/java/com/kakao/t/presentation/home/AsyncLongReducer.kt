package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success

object AsyncLongReducer : Function2<HomeState, Async<Long>, HomeState> {
	override fun invoke(p1: HomeState, p2: Async<Long>): HomeState {
		// Only a Success updates the count; loading or failure keeps the previous badge count.
		return if (p2 is Success)
			p1.copy(
				badgeCount = p2()
			)
		else p1
	}
}
