/*
 * State callback that calls clickBackOnCancelBookingDialog with the state's booking, the captured
 * index and the result of isTypeByCompany() on the captured reason.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import com.kakao.rentcar.rental.domain.entity.CancelInfo
import app.sharing.tiara.TiaraTracker

class CancelBookingDialogClickHandler(
    private val index: Int,
    private val reason: CancelInfo.CancelReason
) : (PostBookingMainState) -> Unit {
    override fun invoke(state: PostBookingMainState) {
        TiaraTracker.BookingTracker.clickBackOnCancelBookingDialog(state.booking, index, reason.isTypeByCompany())
    }
}
