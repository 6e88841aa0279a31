/*
 * Click handler that first records the click with TiaraTracker and then starts a phone call to the
 * rental company contact of the booking captured at construction.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.view.View
import com.kakao.rentcar.rental.domain.entity.Booking
import app.sharing.tiara.TiaraTracker
import app.ui.util.makePhoneCall

class CallClickListener(private val fragment: PostBookingMainFragment, private val booking: Booking) : (View) -> Unit {
    override fun invoke(view: View) {
        TiaraTracker.BookingTracker.clickCall()
        // requireContext throws if the fragment is detached, so this only works for clicks that
        // arrive while the fragment is attached.
        fragment.requireContext().makePhoneCall(booking.selectedOffer.rentalCompany.contact)
    }
}
