/*
 * Which dialog to show during PIN verification; None means no dialog.
 */
package com.kakao.t.platformcore.presenter.pin.verify

sealed class VerifyDialog {
    data object None : VerifyDialog()

    data object VerifyFailExceedDialog : VerifyDialog()

    data object PinInfoDialog : VerifyDialog()

    data object ResetPinInfoDialog : VerifyDialog()

    /**
     * Carries the warning text to display.
     */
    data class IdentityWarningDialog(val message: String) : VerifyDialog()
}
