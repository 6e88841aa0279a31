/*
 * Screens of the two-step PIN setup, where each confirm scene links back through pastScene to the
 * setting scene that holds the first entry.
 */
package com.kakao.t.platformcore.presenter.pin.family.setting

sealed class PinSettingScene(
    val pinSize: Int = 4,
    open val pastScene: PinSettingScene? = null
) {
    data class SettingPinScene(
        val pin: List<String> = emptyList(),
        override val pastScene: PinSettingScene? = null
    ) : PinSettingScene(pastScene = pastScene)

    data class SettingPinConfirmScene(
        val failCount: Int = 0,
        override val pastScene: PinSettingScene? = null
    ) : PinSettingScene(pastScene = pastScene)
}
