/*
 * Models the states of a PIN-setting flow as a sealed hierarchy, where each scene can link back to
 * the scene before it through pastScene, forming a chain that ends at null.
 */
package com.kakao.t.platformcore.presenter.pin.setting

import app.keypad.KeypadInfo
import app.pin.model.PinStatus

sealed class SettingScene(
    val passcodeSize: Int = 6,
    private val basePastScene: SettingScene? = null
) {
    /**
     * Open so the data classes can supply their own pastScene as a constructor property, which
     * then takes part in equals and copy.
     */
    open val pastScene: SettingScene? get() = basePastScene

    data object None : SettingScene()

    data class SettingPinScene(
        val failCount: Int = 0,
        val failMessage: String? = null,
        val keypadInfo: KeypadInfo? = null,
        val pin: List<String> = emptyList(),
        val pinStatus: PinStatus? = null,
        override val pastScene: SettingScene? = null
    ) : SettingScene()

    data class SettingPinConfirmScene(
        val failCount: Int = 0,
        val failMessage: String? = null,
        val keypadInfo: KeypadInfo? = null,
        override val pastScene: SettingScene? = null
    ) : SettingScene()

}
