package com.kakao.t.platformcore.presenter.pin.setting

import app.keypad.KeypadInfo
import app.pin.model.PinStatusResponse
import seat.ReleaseSeatResult
import state.Async
import app.mavericks.Loading
import app.mavericks.UiState
import app.mavericks.Uninitialized

data class PinSettingState(
    val scene: SettingScene = SettingScene.NoneScene,
    val dialog: PinSettingDialog = PinSettingDialog.None,
    val action: PinSettingAction = PinSettingAction.None,
    val verifyPinFormatResponse: Async<ReleaseSeatResult> = Uninitialized,
    val createPinResponse: Async<ReleaseSeatResult> = Uninitialized,
    val keypadInfo: Async<KeypadInfo> = Uninitialized,
    val pinStatusResponse: Async<PinStatusResponse> = Uninitialized
) : UiState {

    /**
     * True while the format check, PIN creation or status request is Loading; keypadInfo is
     * excluded, so a keypad fetch alone never sets it.
     */
    val isLoading = verifyPinFormatResponse is Loading || createPinResponse is Loading || pinStatusResponse is Loading
}
