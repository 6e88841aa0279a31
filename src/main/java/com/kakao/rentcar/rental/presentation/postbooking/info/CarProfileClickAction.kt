/*
 * On a car-profile click, records the event for the state's booking and then opens the car detail
 * screen for the booking's selected offer, started from the fragment.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.sharing.tiara.TiaraTracker.BookingTracker
import com.kakao.rentcar.rental.presentation.car.detail.CarDetailActivity

internal class CarProfileClickAction(private val fragment: PostBookingMainFragment) : (PostBookingMainState) -> Unit {
    override fun invoke(it: PostBookingMainState) {
        BookingTracker.clickCarProfile(it.booking)
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must run while it is.
        val context = fragment.requireContext()
        fragment.startActivity(CarDetailActivity.getIntent(context, it.booking.selectedOffer))
    }
}
