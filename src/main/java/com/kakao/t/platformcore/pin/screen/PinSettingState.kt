/*
 * Holds the immutable Mavericks state of the PIN setting screen. It keeps the current scene,
 * dialog and action plus four asynchronous request results, and derives a single loading flag from
 * them.
 */
package com.kakao.t.platformcore.pin.screen

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.keypad.KeypadInfo
import app.pin.model.PinStatus
import com.kakao.t.platformcore.presenter.pin.setting.PinSettingAction
import com.kakao.t.platformcore.presenter.pin.setting.PinSettingDialog
import com.kakao.t.platformcore.presenter.pin.setting.SettingScene
import okhttp3.ResponseBody

/**
 * Every request result starts Uninitialized, so a fresh state shows no scene, dialog or action and
 * is not loading.
 */
data class PinSettingState(
    val scene: SettingScene = SettingScene.None,
    val dialog: PinSettingDialog = PinSettingDialog.None,
    val action: PinSettingAction = PinSettingAction.None,
    val verifyPinFormatResponse: Async<ResponseBody> = Uninitialized,
    val createPinResponse: Async<ResponseBody> = Uninitialized,
    val keypadInfo: Async<KeypadInfo> = Uninitialized,
    val pinStatusResponse: Async<PinStatus> = Uninitialized,
) : MavericksState {
    /**
     * This is true if any of the four requests is Loading. It is computed at construction, so each
     * copy() recomputes it, and with all four Uninitialized it gives false.
     */
    val isLoading: Boolean = keypadInfo is Loading || verifyPinFormatResponse is Loading || createPinResponse is Loading || pinStatusResponse is Loading
}
