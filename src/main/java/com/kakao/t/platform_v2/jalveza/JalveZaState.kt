package com.kakao.t.platform_v2.jalveza

import M5.W_2
import M5.u_2

data class JalveZaState(
    @W_2 val input: String = "",
    @W_2 val screenState: AmlEddForm = AmlEddForm.BottomAnchorPosition,
) : u_2 {

    fun applyKey(key: Key2): JalveZaState {
        return when (key) {
            Key2.Clear -> this.copy(
                input = "",
                screenState = AmlEddForm.BottomAnchorPosition,
            )

            // Backspace on empty input keeps it empty; dropLast does not throw.
            Key2.Backspace -> this.copy(
                input = this.input.dropLast(1),
                screenState = AmlEddForm.BottomAnchorPosition,
            )

            is Key2.Number -> {
                // Once input reaches four characters, further numbers return this same instance,
                // which callers can detect as no change.
                if (this.input.length < VALID_CODE_LENGTH) {
                    this.copy(
                        input = this.input + key.value,
                        screenState = AmlEddForm.BottomAnchorPosition,
                    )
                } else {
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
