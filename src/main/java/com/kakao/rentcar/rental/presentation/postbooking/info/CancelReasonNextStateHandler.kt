/*
 * Handles Next on the cancel-reason dialog. It reads the selected reason from state, logs the
 * click, and opens the cancel-booking dialog with info's cancel fee.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.rental.domain.entity.CancelInfo

class CancelReasonNextStateHandler(
    private val byCompany: Boolean,
    private val fragment: PostBookingMainFragment,
    private val info: CancelInfo
) : (PostBookingMainState) -> Unit {
    override fun invoke(state: PostBookingMainState) {
        val reason = state.cancelReason
        // When the state holds no reason, nothing is logged and no dialog opens.
        if (reason != null) {
            TiaraTracker.BookingTracker.clickCancelReasonDialogNext(
                byCompany
            )
            fragment.showCancelBookingDialog(info.cancelFee, reason)
        }
    }
}
