/*
 * Mavericks state of the PIN setting screen. It holds the current scene, the dialog and action to
 * show, and Async results for format verification, PIN creation, keypad info and PIN status, each
 * starting Uninitialized.
 */
package com.kakao.t.platformcore.presenter.pin.setting

import app.keypad.KeypadInfo
import app.pin.model.PinStatusResponse
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import okhttp3.ResponseBody

data class PinSettingState(
    val scene: SettingScene = SettingScene.None,
    val dialog: PinSettingDialog = PinSettingDialog.None,
    val action: PinSettingAction = PinSettingAction.None,
    val verifyPinFormatResponse: Async<ResponseBody> = Uninitialized,
    val createPinResponse: Async<ResponseBody> = Uninitialized,
    val keypadInfo: Async<KeypadInfo> = Uninitialized,
    val pinStatusResponse: Async<PinStatusResponse> = Uninitialized
) : MavericksState {

    /**
     * True while format verification, PIN creation or the status request is Loading; keypadInfo
     * does not affect this flag.
     */
    val isLoading = verifyPinFormatResponse is Loading || createPinResponse is Loading || pinStatusResponse is Loading
}
