package com.kakao.t.platformcore.pin.screen.verify

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import keypad.KeypadInfo
import verification.VerifyPinResponse

/**
 * Every copy() builds a new instance, so isLoading follows whether the keypad fetch or the PIN
 * verification is still running.
 */
data class VerifyState(
    val scene: PinScene = PinScene.Input(),
    val dialog: PinDialog = PinDialog.None,
    val action: PinAction = PinAction.None,
    val verifyPinResponse: Async<VerifyPinResponse> = Uninitialized,
    val keypadInfo: Async<KeypadInfo> = Uninitialized
) : MavericksState {

    // Computed once at construction; not part of equals/hashCode/toString.
    val isLoading: Boolean = keypadInfo is Loading || verifyPinResponse is Loading
}
