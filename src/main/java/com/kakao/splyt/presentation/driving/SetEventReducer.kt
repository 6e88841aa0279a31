/*
 * Stores the given navigation event as the state's pending action.
 */
package com.kakao.splyt.presentation.driving

class SetEventReducer(private val event: DrivingNavigation) {
    operator fun invoke(state: DrivingState): DrivingState {
        return state.copy(action = event)
    }
}
