/*
 * Shared function object that records a fail dialog show and returns nothing.
 */
package com.brisavik.newbike.presentation.pass.purchase

import analytics3.EventTracker

internal object FailDialogShowTwo : Function0<Unit> {
    public override fun invoke() {
        EventTracker.passTicketPurchaseFailDialogShow()
    }
}
