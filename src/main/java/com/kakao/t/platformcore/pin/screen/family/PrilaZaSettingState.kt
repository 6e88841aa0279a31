/*
 * Holds the PIN-setting screen state: the current scene, any shown dialog and a pending confirm
 * result. Every field has a default, so a new state starts at a fresh SettingPinScene with no
 * dialog and no result.
 */
package com.kakao.t.platformcore.pin.screen.family

import com.airbnb.mvrx.MavericksState
import com.kakao.t.platformcore.presenter.pin.family.setting.PinConfirmResult
import com.kakao.t.platformcore.presenter.pin.family.setting.PinSettingScene
import com.kakao.t.platformcore.presenter.pin.family.setting.PrilaZaDialog

data class PrilaZaSettingState(
    val scene: PinSettingScene = PinSettingScene.SettingPinScene(),
    val dialog: PrilaZaDialog = PrilaZaDialog.NoDialog,
    val action: PinConfirmResult = PinConfirmResult.NoResult
) : MavericksState
