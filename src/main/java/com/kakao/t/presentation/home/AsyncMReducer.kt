package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import app.home.promo.StartupLazy

object AsyncMReducer : Function2<HomeState, Async<StartupLazy>, HomeState> {
	override fun invoke(p1: HomeState, p2: Async<StartupLazy>): HomeState {
		// Keeps the whole Async for startup, including loading and failure.
		return p1.copy(startupLazy = p2)
	}
}
