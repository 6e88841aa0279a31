/*
 * Zero-argument callback that only sends the cancel-parking-pick close click event to
 * BookingTracker.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import parking.booking.analytics.BookingTracker

internal data object CancelParkingPickCloseTracker : () -> Unit {
    override fun invoke() {
        BookingTracker.sendClickCancelParkingPickClose()
    }
}
