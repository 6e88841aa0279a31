/*
 * Holds a PIN entry as Mavericks state with persisted fields and turns key presses into new
 * states.
 */
package com.kakao.t.platform_v2

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState

data class JalveZaState(
    @PersistState val input: String = "",
    @PersistState val screenState: JalveZaScreenState = JalveZaScreenState.Inputting,
) : MavericksState {

    /**
     * Clear and Backspace always reset the screen to Inputting; a digit on a full entry returns
     * this unchanged.
     */
    fun applyKey(key: PinKey): JalveZaState = when (key) {
        PinKey.Clear -> copy(input = "", screenState = JalveZaScreenState.Inputting)
        // On empty input, dropLast(1) yields "" without failing.
        PinKey.Backspace -> copy(input = input.dropLast(1), screenState = JalveZaScreenState.Inputting)
        is PinKey.Digit -> if (input.length < VALID_CODE_LENGTH) copy(input = input + key.value, screenState = JalveZaScreenState.Inputting) else this
    }

    fun isReadyForVerify(): Boolean = input.length == VALID_CODE_LENGTH

    private companion object {
        const val VALID_CODE_LENGTH = 4
    }
}
