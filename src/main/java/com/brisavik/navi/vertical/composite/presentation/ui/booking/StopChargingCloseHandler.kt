/*
 * Close handler for stopping charging that only sends a close click event and ignores its
 * argument.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import parking.booking.analytics.BookingTracker

private object StopChargingCloseHandler : Function1<Boolean, Unit> {

    override fun invoke(closed: Boolean) {
        BookingTracker.sendClickStopChargingClose()
    }
}
