/*
 * Reducer returning a copy of the home state with isEnabledTooltip replaced.
 */
package com.kakao.t.presentation.home

private class EnabledTooltipReducer(
    private val enabled: Boolean
) : (HomeState) -> HomeState {

    override fun invoke(state: HomeState) = state.copy(
        isEnabledTooltip = enabled
    )
}
