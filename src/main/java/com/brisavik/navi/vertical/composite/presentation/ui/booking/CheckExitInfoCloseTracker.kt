/*
 * Boolean callback that ignores its argument and only sends the check-exit-info close click event.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import parking.booking.analytics.BookingTracker

internal data object CheckExitInfoCloseTracker : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        BookingTracker.sendClickCheckExitInfoClose()
    }
}
