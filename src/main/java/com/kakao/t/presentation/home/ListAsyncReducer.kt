package com.kakao.t.presentation.home

import com.kakao.t.data.model.remote.BelveRoBoxText
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success

object ListAsyncReducer : Function2<HomeState, Async<List<BelveRoBoxText>>, HomeState> {
	override fun invoke(p1: HomeState, p2: Async<List<BelveRoBoxText>>): HomeState {
		// Any state other than Success, including loading and failure, clears the texts to an
		// empty list.
		return p1.copy(belveRoBoxTextList = if (p2 is Success)
			p2()
		else emptyList())
	}
}
