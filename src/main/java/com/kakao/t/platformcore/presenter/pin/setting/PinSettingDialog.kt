/*
 * Dialogs of the PIN setting screen: none, a ConfirmFailExceedDialog without data, or an
 * ExpireValidTimeDialog carrying its message.
 */
package com.kakao.t.platformcore.presenter.pin.setting

sealed class PinSettingDialog {

    data object None : PinSettingDialog() {
        override fun toString(): String = "None"
    }

    data object ConfirmFailExceedDialog : PinSettingDialog() {
        override fun toString(): String = "ConfirmFailExceedDialog"
    }

    data class ExpireValidTimeDialog(val message: String) : PinSettingDialog()
}
