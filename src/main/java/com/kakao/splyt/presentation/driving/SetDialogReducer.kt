/*
 * Replaces the state's dialog with the one given at construction.
 */
package com.kakao.splyt.presentation.driving

class SetDialogReducer(private val dialog: DrivingState2) {
    operator fun invoke(state: DrivingState): DrivingState {
        return state.copy(dialog = dialog)
    }
}
