/*
 * Result of PIN setting: nothing pending, success, or failure carrying the thrown error.
 */
package com.kakao.t.platformcore.presenter.pin.setting

sealed class PinSettingAction {

    data object None : PinSettingAction() {

        override fun toString(): String = "None"
    }

    data object Success : PinSettingAction()

    data class Fail(val throwable: Throwable) : PinSettingAction()
}
