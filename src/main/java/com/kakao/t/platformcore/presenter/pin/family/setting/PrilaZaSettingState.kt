/*
 * Screen state that starts on SettingPinScene with no dialog. Its action holds the confirm result
 * the fragment watches in order to finish.
 */
package com.kakao.t.platformcore.presenter.pin.family.setting

import com.airbnb.mvrx.MavericksState

data class PrilaZaSettingState(
	val scene: PinSettingScene = PinSettingScene.SettingPinScene(),
	val dialog: PrilaZaDialog = PrilaZaDialog.NoDialog,
	val action: PinConfirmResult = PinConfirmResult.NoResult,
) : MavericksState
