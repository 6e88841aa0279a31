/*
 * Holds the immutable Mavericks state for PIN verification: the current scene, dialog and action,
 * plus the async results of loading keypad info and verifying the PIN. isLoading merges both async
 * fields into one flag.
 */
package com.kakao.t.platformcore.pin.screen.verify

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.keypad.KeypadInfo
import app.pin.model.VerifyPinResponse
import com.kakao.t.platformcore.presenter.pin.verify.VerifyAction
import com.kakao.t.platformcore.presenter.pin.verify.VerifyDialog
import verify.VerifyScene

/**
 * The defaults form the initial state, with no dialog or action and both requests Uninitialized.
 * isLoading is true while either request is Loading; for example, keypadInfo as Success and
 * verifyPinResponse as Loading still gives true.
 */
data class VerifyState(
    val scene: VerifyScene = VerifyScene(),
    val dialog: VerifyDialog = VerifyDialog.None,
    val action: VerifyAction = VerifyAction.None,
    val verifyPinResponse: Async<VerifyPinResponse> = Uninitialized,
    val keypadInfo: Async<KeypadInfo> = Uninitialized
) : MavericksState {

    // Computed once at construction; not part of equals/hashCode/toString.
    val isLoading: Boolean = keypadInfo is Loading || verifyPinResponse is Loading
}
