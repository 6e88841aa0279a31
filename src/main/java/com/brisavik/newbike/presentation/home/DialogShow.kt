/*
 * Reports to EventTracker that the home reservation dialog was shown, once per invoke.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

internal object DialogShow : Function0<Unit> {

    override fun invoke() {
        EventTracker.homeReservationDialogShow()
    }
}
