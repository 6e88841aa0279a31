/*
 * Calling this singleton logs the pass purchase fail confirm button click event.
 */
package com.brisavik.newbike.presentation.pass.purchase

import analytics3.EventTracker

internal object FailConfirmClickThree : Function0<Unit> {
    public override fun invoke() {
        EventTracker.passTicketPurchaseFailConfirmButtonClick()
    }
}
