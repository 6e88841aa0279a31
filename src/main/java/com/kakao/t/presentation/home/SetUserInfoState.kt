/*
 * Reducer for the no-card path that updates only the stored user info and leaves the suggestion
 * state as it is.
 */
package com.kakao.t.presentation.home

import app.ride.BelveRoPlaceSuggestResult

internal class SetUserInfoState(
    private val result: BelveRoPlaceSuggestResult,
) : (HomeState) -> HomeState {
    override fun invoke(state: HomeState): HomeState =
        state.copy(belveRoUserInfo = result.userInfo)
}
