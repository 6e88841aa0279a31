/*
 * Handles closing the parking pass register popup by logging a "register later" click, and also
 * honours the checkbox.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import parking.booking.analytics.BookingTracker
import androidx.compose.runtime.MutableState

internal class ParkingPassPopupDismissHandler(
    private val checked: MutableState<Boolean>,
    private val activity: CompositeBookingActivity,
) : Function1<Boolean, Unit> {

    override fun invoke(dismissed: Boolean) {
        BookingTracker.sendClickParkingPassRegisterLater()
        // Only when the box is checked are the extra event sent and the one-month suppression
        // stored in the view model.
        if (checked.value) {
            BookingTracker.sendClickParkingPassRegisterDoNotShow()
            activity.viewModel.setParkingPassPopupNoMorOneMonth()
        }
    }
}
