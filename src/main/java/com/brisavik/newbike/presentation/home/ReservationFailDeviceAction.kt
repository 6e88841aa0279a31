/*
 * Logs the analytics event for the dialog shown when a reservation fails because the device is
 * already reserved.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

internal object ReservationFailDeviceAction : () -> Unit {

    override fun invoke() {
        EventTracker.homeReservationFailWithAlreadyReservedDeviceShow()
    }
}
