package com.kakao.splyt.presentation.driving

/**
 * Stores the text as destChangedMessage; other state fields stay unchanged.
 */
class SetTextReducer(private val text: String) {
    operator fun invoke(state: DrivingState): DrivingState {
        return state.copy(destChangedMessage = text)
    }
}
