/*
 * Dialogs the PIN reset screen can show: none, or an identity warning with its message.
 */
package com.kakao.t.platformcore.presenter.pin.reset

sealed class PinResetDialog {

    data object None : PinResetDialog() {
        override fun toString(): String = "None"
    }

    data class IdentityWarningDialog(val message: String) : PinResetDialog()
}
