/*
 * Locked-PIN dialog choices: reset-needed, identity warning carrying a message, or no dialog.
 */
package com.kakao.t.platformcore.presenter.pin.locked

sealed class PinLockedDialog {
    data object ResetPinNeededDialog : PinLockedDialog()

    data class IdentityWarningDialog(
        val message: String,
    ) : PinLockedDialog()

    data object None : PinLockedDialog()
}
