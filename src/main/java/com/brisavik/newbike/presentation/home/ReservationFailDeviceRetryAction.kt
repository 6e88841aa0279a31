/*
 * Logs the same already-reserved-device show event as the plain device action when invoked.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

internal object ReservationFailDeviceRetryAction : () -> Unit {

    override fun invoke() {
        EventTracker.homeReservationFailWithAlreadyReservedDeviceShow()
    }
}
