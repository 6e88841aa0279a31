package com.kakao.t.presentation.contract

sealed class PasscodeState {
    /** Asks for a code; new is true when a new passcode is being set. */
    data class InputState(val new: Boolean) : PasscodeState()
    /** Asks for the new passcode once more to confirm it. */
    object ReInputState : PasscodeState()
    /** The code entered was wrong. */
    object IncorrectState : PasscodeState()
    data class ErrorState(val message: String?) : PasscodeState()
    /** Too many wrong codes; the screen must be left. */
    data class LockedState(val message: String?) : PasscodeState()
}
