/*
 * Zero-argument callback whose only job is sending the cancel-close click event to BookingTracker.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import parking.booking.analytics.BookingTracker

internal data object CancelCloseTracker : () -> Unit {
    override fun invoke() {
        BookingTracker.sendClickCancelClose()
    }
}
