/*
 * Click handler that records the CONTRACT menu click with TiaraTracker and then opens the
 * booking's contract web URL in the fragment.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.view.View
import com.kakao.rentcar.rental.domain.entity.Booking
import app.sharing.tiara.TiaraTracker

class ContractClickListener(
    private val fragment: PostBookingMainFragment,
    private val booking: Booking
) : (View) -> Unit {
    override fun invoke(view: View) {
        TiaraTracker.BookingTracker.clickMore(TiaraTracker.BookingTracker.BookingMenu.CONTRACT)
        // If contractWebUrl is null, the elvis return exits before openUrl, but the click has
        // already been tracked.
        fragment.openUrl(booking.contractWebUrl ?: return)
    }
}
