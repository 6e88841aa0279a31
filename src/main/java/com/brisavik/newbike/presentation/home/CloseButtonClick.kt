/*
 * Reports a click on the home reservation dialog's close button to EventTracker each time it is
 * invoked.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

internal object CloseButtonClick : Function0<Unit> {

    override fun invoke() {
        EventTracker.homeReservationDialogCloseButtonClick()
    }
}
