package com.brisavik.navi.vertical.composite.presentation.ui.booking

import parking.booking.analytics.BookingTracker

// Reports the "more" close click.
internal object ClickMoreCloseAction : () -> Unit {
    /**
     * Stateless singleton shared by all callers; its only action is the tracker call.
     */
    override fun invoke() = BookingTracker.sendClickMoreClose()
}
