/*
 * Steps of the PIN change flow; each scene can point to the one before it via pastScene.
 */
package com.kakao.t.platformcore.presenter.pin.family.change

import app.resources8.StringIds

/**
 * pinSize is 4 for every scene, since no subclass passes a value for it to the base constructor.
 */
sealed class PinChangeScene(
    val pinSize: Int = 4,
    open val pastScene: PinChangeScene? = null
) {

    /**
     * Subclasses override pastScene and also pass it to the base constructor, so both read the
     * same value.
     */
    data class EnterPinScene(
        val failCount: Int = 0,
        val failMessage: String? = null,
        override val pastScene: PinChangeScene? = null
    ) : PinChangeScene(pastScene = pastScene)

    /**
     * .새로운 암호 입력
     */
    data class SettingPinScene(
        val titleResource: Int = StringIds.home_family_passcode_change_new_passcode_title,
        val originPin: String? = null,
        val pin: List<String> = emptyList(),
        override val pastScene: PinChangeScene? = null
    ) : PinChangeScene(pastScene = pastScene)

    /**
     * .암호 확인
     */
    data class SettingPinConfirmScene(
        val failCount: Int = 0,
        val originPin: String? = null,
        override val pastScene: PinChangeScene? = null
    ) : PinChangeScene(pastScene = pastScene)
}
