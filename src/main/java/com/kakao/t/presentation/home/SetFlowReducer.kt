/*
 * Reducer that replaces the user info in HomeState with the value captured at construction.
 */
package com.kakao.t.presentation.home

import app.ride.BelveRoUserInfo

class SetFlowReducer(private val belveRoUserInfo: BelveRoUserInfo) : Function1<HomeState, HomeState> {
	override fun invoke(state: HomeState): HomeState {
		return state.copy(
			belveRoUserInfo = belveRoUserInfo
		)
	}
}
