/*
 * Closed set of dialog states: either none, or an identity warning dialog that carries its message
 * text.
 */
package com.kakao.t.platformcore.presenter.pin.family.reset

sealed class PrilaZaResetDialog {
    data object None : PrilaZaResetDialog()

    data class IdentityWarningDialog(val message: String) : PrilaZaResetDialog()
}
