/*
 * Reducer returning a copy of the home state with isEnabledNotification replaced.
 */
package com.kakao.t.presentation.home

private class EnabledNotificationReducer(
    private val enabled: Boolean
) : (HomeState) -> HomeState {
    override fun invoke(state: HomeState) = state.copy(
        isEnabledNotification = enabled
    )
}
