/*
 * Reducer that stores the user name, which may be null, for the custom info display.
 */
package com.kakao.t.presentation.home

internal class SetUserNameState(
    private val userName: String?,
) : (HomeState) -> HomeState {
    override fun invoke(state: HomeState): HomeState =
        state.copy(userNameForCustomInfo = userName)
}
