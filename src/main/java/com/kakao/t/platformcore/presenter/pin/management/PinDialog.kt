/*
 * Which dialog to show: None shows none, and IdentityWarningDialog carries the text to display.
 */
package com.kakao.t.platformcore.presenter.pin.management

sealed class PinDialog {
    data object None : PinDialog()
    data object EasyPayDialog : PinDialog()
    data class IdentityWarningDialog(val message: String) : PinDialog()
    data object ResetPinDialog : PinDialog()
}
