/*
 * Logs the analytics event for an OK button click on the reservation failure dialog.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

internal object ReservationFailOkAction : () -> Unit {

    override fun invoke() {
        EventTracker.homeReservationFailOkButtonClick()
    }
}
