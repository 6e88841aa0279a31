/*
 * Sealed set of dialogs a billing PIN screen may show; the two message variants carry their text,
 * and None means no dialog.
 */
package com.kakao.t.platformcore.presenter.pin.billing

sealed class BillingDialog {
    data class IdentityWarningDialog(val message: String) : BillingDialog()
    data class ExpireValidTimeDialog(val message: String) : BillingDialog()
    data object ResetPinInfoDialog : BillingDialog()
    data object VerifyFailExceedDialog : BillingDialog()
    data object None : BillingDialog()
}
