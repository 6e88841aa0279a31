/*
 * Performs the same steps as CarProfileClickAction: it tracks the car-profile click, then starts
 * the car detail activity for the booking's selected offer. CarProfileViewClickListener runs it
 * against the view model state.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.sharing.tiara.TiaraTracker.BookingTracker
import com.kakao.rentcar.rental.presentation.car.detail.CarDetailActivity

internal class CarProfileClickStateAction(private val fragment: PostBookingMainFragment) : (PostBookingMainState) -> Unit {
    override fun invoke(it: PostBookingMainState) {
        BookingTracker.clickCarProfile(it.booking)
        val context = fragment.requireContext()
        fragment.startActivity(CarDetailActivity.getIntent(context, it.booking.selectedOffer))
    }
}
