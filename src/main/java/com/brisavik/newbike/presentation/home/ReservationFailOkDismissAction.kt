/*
 * Logs the analytics event for a reservation failure OK button click each time it is invoked.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

internal object ReservationFailOkDismissAction : () -> Unit {

    override fun invoke() {
        EventTracker.homeReservationFailOkButtonClick()
    }
}
