/*
 * Reports a cancel-booking click for the state's booking to the tracker and does nothing else,
 * such as navigating.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.sharing.tiara.TiaraTracker.BookingTracker

internal object CancelBookingClickAction : (PostBookingMainState) -> Unit {
    override fun invoke(it: PostBookingMainState) {
        BookingTracker.clickCancelBooking(it.booking)
    }
}
