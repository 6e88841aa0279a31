package com.kakao.t.platformcore.pin.screen

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import keypad.KeypadInfo
import pin.PinStatus
import result.PinSettingResult

data class PinSettingState(
    val scene: PinSettingScene = PinSettingScene.DefaultPinSettingScene,
    val dialog: PinSettingDialog = PinSettingDialog.DefaultPinSettingDialog,
    val action: PinSettingAction = PinSettingAction.DefaultPinSettingAction,
    val verifyPinFormatResponse: Async<PinSettingResult> = Uninitialized,
    val createPinResponse: Async<PinSettingResult> = Uninitialized,
    val keypadInfo: Async<KeypadInfo> = Uninitialized,
    val pinStatusResponse: Async<PinStatus> = Uninitialized,
) : MavericksState {
    /**
     * Computed when each state copy is built, so it stays true while any of the four requests is
     * Loading and clears once all settle.
     */
    val isLoading: Boolean = keypadInfo is Loading || verifyPinFormatResponse is Loading || createPinResponse is Loading || pinStatusResponse is Loading
}
