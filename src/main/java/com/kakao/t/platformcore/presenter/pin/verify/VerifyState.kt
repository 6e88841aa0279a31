/*
 * Immutable Mavericks state for PIN verification, combining scene, dialog and action with the
 * async verify and keypad results.
 */
package com.kakao.t.platformcore.presenter.pin.verify

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.keypad.KeypadInfo
import app.pin.model.VerifyPinResponse
import verify.VerifyScene

data class VerifyState(
    val scene: VerifyScene = VerifyScene(),
    val dialog: VerifyDialog = VerifyDialog.None,
    val action: VerifyAction = VerifyAction.None,
    val verifyPinResponse: Async<VerifyPinResponse> = Uninitialized,
    val keypadInfo: Async<KeypadInfo> = Uninitialized,
) : MavericksState {

    /**
     * Set at construction and again on every copy; true only while verifyPinResponse is Loading.
     */
    val isLoading: Boolean = verifyPinResponse is Loading<*>
}
