/*
 * Holds the typed code and screen status for a four-digit code pad. applyKey turns one key press
 * into a new immutable state, and isReadyForVerify tells the caller when the code is complete.
 * Both fields are marked @PersistState, so Mavericks restores them after process death.
 */
package com.kakao.t.platform_v2.jalveza

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState

data class JalveZaState(
    @PersistState val input: String = "",
    @PersistState val screenState: ScreenState = ScreenState.Collected,
) : MavericksState {

    /**
     * Every key that changes the input resets screenState to Collected, which clears any earlier
     * verification result.
     */
    fun applyKey(key: Key2): JalveZaState {
        return when (key) {
            Key2.Clear -> this.copy(
                input = "",
                screenState = ScreenState.Collected,
            )

            Key2.Backspace -> this.copy(
                input = this.input.dropLast(1),
                screenState = ScreenState.Collected,
            )

            is Key2.Number -> {
                if (this.input.length < VALID_CODE_LENGTH) {
                    this.copy(
                        input = this.input + key.value,
                        screenState = ScreenState.Collected,
                    )
                } else {
                    // A fifth digit returns this same instance, so callers can spot an ignored
                    // press by equality.
                    this
                }
            }
        }
    }

    fun isReadyForVerify(): Boolean {
        return input.length == VALID_CODE_LENGTH
    }

    private companion object {
        const val VALID_CODE_LENGTH: Int = 4
    }
}
