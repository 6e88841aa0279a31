package com.kakao.splyt.presentation.driving

/**
 * Stores the text as warningToast; other state fields stay unchanged.
 */
class SetTextReducer(private val text: String) {
    operator fun invoke(state: DrivingState): DrivingState {
        return state.copy(warningToast = text)
    }
}
