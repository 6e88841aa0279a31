/*
 * Sealed set of one-shot outcomes for the canceled screen, held in CanceledState.action with None
 * as the idle default.
 */
package com.kakao.splyt.presentation.canceled

import app.model.Claim
import app.model.Place2

sealed class CanceledAction {
    data object None : CanceledAction()

    data class Fail(val throwable: Throwable) : CanceledAction()
    data class ToCatalog(val pickUp: Place2, val dropOff: Place2) : CanceledAction()
    data class Toast(val messageRes: Int) : CanceledAction()
    /**
     * Carries the same claim and bookingSrl pair as CanceledDialog.EvveNia.
     */
    data class NoShowClaimOldDialog(val claim: Claim, val bookingSrl: Long) : CanceledAction()

    data object ToInQueryView : CanceledAction()
    data object ToHome : CanceledAction()
}
