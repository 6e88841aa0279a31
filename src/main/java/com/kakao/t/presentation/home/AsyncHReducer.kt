/*
 * Reducer that stores the given badge-theme Async in HomeState as received, whether it is loading,
 * failed or succeeded.
 */
package com.kakao.t.presentation.home

import app.badge.CurrentBadgeTheme
import com.airbnb.mvrx.Async

object AsyncHReducer : Function2<HomeState, Async<CurrentBadgeTheme>, HomeState> {
	override fun invoke(state: HomeState, badgeTheme: Async<CurrentBadgeTheme>): HomeState {
		return state.copy(badgeTheme = badgeTheme)
	}
}
