/*
 * Reducer that puts the startup Async into HomeState unchanged, so every loading state reaches the
 * screen.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import app.home.promo.StartupLazy

object AsyncMReducer : Function2<HomeState, Async<StartupLazy>, HomeState> {
	override fun invoke(state: HomeState, startupLazy: Async<StartupLazy>): HomeState {
		return state.copy(startupLazy = startupLazy)
	}
}
