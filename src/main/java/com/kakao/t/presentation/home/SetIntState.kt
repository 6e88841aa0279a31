/*
 * State reducer that replaces only the unchecked notification count with the given value.
 */
package com.kakao.t.presentation.home

internal class SetIntState(
    private val count: Int,
) : (HomeState) -> HomeState {
    override fun invoke(state: HomeState): HomeState =
        state.copy(unCheckedNotificationCount = count)
}
