/*
 * Reducer returning a state copy whose unCheckedNotificationCount is replaced by the given count.
 */
package com.kakao.t.presentation.home

private class UnCheckedNotificationCountReducer(
    private val unCheckedNotificationCount: Int
) : (HomeState) -> HomeState {
    override fun invoke(state: HomeState) = state.copy(
        unCheckedNotificationCount = unCheckedNotificationCount
    )
}
