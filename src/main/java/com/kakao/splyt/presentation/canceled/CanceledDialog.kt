package com.kakao.splyt.presentation.canceled

import app.model.Claim

/**
 * None is CanceledState's default; EvveNia carries a claim with a bookingSrl.
 */
sealed class CanceledDialog {
    data object None : CanceledDialog()
    data class EvveNia(val claim: Claim, val bookingSrl: Long) : CanceledDialog()
}
