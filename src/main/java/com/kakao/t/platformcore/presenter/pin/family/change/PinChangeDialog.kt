/*
 * Dialogs the PIN change screen may show, None meaning none; only the identity warning carries
 * data, a message.
 */
package com.kakao.t.platformcore.presenter.pin.family.change

sealed class PinChangeDialog {

    data object None : PinChangeDialog()

    data class IdentityWarningDialog(
        val message: String
    ) : PinChangeDialog()

    data object PrilaZaConfirmFailExceedDialog : PinChangeDialog()

    data object ResetPinDialog : PinChangeDialog()

    data object PrilaZaLockedDialog : PinChangeDialog()
}
