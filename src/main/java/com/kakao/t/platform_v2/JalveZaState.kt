package com.kakao.t.platform_v2

import mavericks.Argument
import mavericks.MavericksState

data class JalveZaState(
    @Argument val input: String = "",
    @Argument val screenState: JalveZaScreenState = JalveZaScreenState.CallEntry,
) : MavericksState {

    /**
     * Every accepted key resets screenState to CallEntry. A fifth digit returns this state
     * unchanged, and Backspace on empty input leaves it empty.
     */
    fun applyKey(key: PinKey): JalveZaState = when (key) {
        PinKey.Clear -> copy(input = "", screenState = JalveZaScreenState.CallEntry)
        PinKey.Backspace -> copy(input = input.dropLast(1), screenState = JalveZaScreenState.CallEntry)
        is PinKey.Digit -> if (input.length < VALID_CODE_LENGTH) copy(input = input + key.value, screenState = JalveZaScreenState.CallEntry) else this
    }

    fun isReadyForVerify(): Boolean = input.length == VALID_CODE_LENGTH

    private companion object {
        const val VALID_CODE_LENGTH = 4
    }
}
