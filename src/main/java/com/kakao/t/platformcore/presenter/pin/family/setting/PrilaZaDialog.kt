/*
 * Dialog state for PIN setup: either none, or the dialog shown after too many failed
 * confirmations.
 */
package com.kakao.t.platformcore.presenter.pin.family.setting

sealed class PrilaZaDialog {
    data object NoDialog : PrilaZaDialog() {
        override fun toString(): String {
            return "None"
        }
    }
    data object PrilaZaConfirmFailExceedDialog : PrilaZaDialog()
}
