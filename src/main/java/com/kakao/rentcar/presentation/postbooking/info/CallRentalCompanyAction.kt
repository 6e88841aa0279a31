/*
 * Handles a tap on the call control after booking: it logs a call click, then dials the rental
 * company's contact from the booking.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.view.View
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.vertical.VerticalTracking.ClickTracker
import app.ui.util.makePhoneCall

internal class CallRentalCompanyAction(
    private val fragment: PostBookingMainFragment,
    private val booking: Booking
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        ClickTracker.clickCall()
        // requireContext throws if the fragment is not attached, so this must run while the
        // fragment is on screen.
        val context = fragment.requireContext()
        context.makePhoneCall(
            booking.selectedOffer.rentalCompany.contact
        )
    }
}
