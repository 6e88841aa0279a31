/*
 * Turns a picked index into its reason string, then cancels the parking app payment and logs that
 * same reason.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import parking.booking.analytics.BookingTracker

internal class CancelParkingPickReasonSelector(
    private val reasons: List<String>,
    private val activity: CompositeBookingActivity,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // An out-of-range index throws IndexOutOfBoundsException.
        val reason = reasons[index]
        activity.viewModel.cancelParkingAppPayment(reason)
        BookingTracker.sendClickCancelParkingPickReason(reason)
    }
}
