/*
 * Turns a picked index into its reason string, cancels the booking with it, then logs that reason.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import parking.booking.analytics.BookingTracker

internal class CancelReasonSelector(
    private val reasons: List<String>,
    private val activity: CompositeBookingActivity,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // An out-of-range index throws IndexOutOfBoundsException.
        val reason = reasons[index]
        activity.viewModel.cancelBooking(reason)
        BookingTracker.sendClickCancelReason(reason)
    }
}
