/*
 * Logs the close of the cancel-reason dialog with the byCompany flag. The state it receives is not
 * used.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.sharing.tiara.TiaraTracker

class CancelReasonCloseStateHandler(
    private val byCompany: Boolean
) : (PostBookingMainState) -> Unit {
    override fun invoke(state: PostBookingMainState) {
        TiaraTracker.BookingTracker.clickCancelReasonDialogClose(
            byCompany
        )
    }
}
