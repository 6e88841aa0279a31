/*
 * Opens the user manual dialog for the captured booking with the rentcar_inuse_guidelines string
 * id. It passes ManualButtonClickAction and InsurancePageClickAction, and each of them forwards
 * its click to the fragment's view model.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import com.kakao.rentcar.rental.domain.entity.Booking
import app.booking.postbooking.showUserManualDialog
import app.resources6.StringIds

class ManualDialogAction(
    private val fragment: PostBookingMainFragment,
    private val booking: Booking
) : () -> Unit {
    override fun invoke() {
        fragment.showUserManualDialog(
            StringIds.rentcar_inuse_guidelines,
            booking,
            ManualButtonClickAction(fragment),
            InsurancePageClickAction(fragment)
        )
    }
}
