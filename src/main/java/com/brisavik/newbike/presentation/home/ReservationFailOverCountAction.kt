/*
 * Logs the analytics event for the dialog shown when a reservation fails because the reservation
 * count limit is exceeded.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

internal object ReservationFailOverCountAction : () -> Unit {

    override fun invoke() {
        EventTracker.homeReservationFailWithOverCountDialogShow()
    }
}
