/*
 * Shows the user-manual dialog for the booking, using the in-use guidelines string, and binds its
 * two buttons to ManualButtonClickAction and InsurancePageButtonClickAction.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.domain.entity.Booking
import guide.AutoPaymentGuideDialog
import com.kakao.taxi.R

internal class ShowManualDialogAction(
    private val fragment: PostBookingMainFragment,
    private val booking: Booking
) : Function0<Unit> {
    override fun invoke() {
        AutoPaymentGuideDialog.showUserManualDialog(
            fragment,
            R.string.rentcar_inuse_guidelines,
            booking,
            ManualButtonClickAction(fragment),
            InsurancePageButtonClickAction(fragment)
        )
    }
}
