/*
 * Works on a snapshot of the post-booking state. It logs the cancel click to both trackers, then
 * asks the view model to cancel with the chosen fee and reason.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.rental.domain.entity.CancelInfo
import com.kakao.rentcar.vertical.AppsFlyerEventLogger

class CancelBookingStateHandler(
    private val position: Int,
    private val reason: CancelInfo.CancelReason,
    private val fragment: PostBookingMainFragment,
    private val fee: CancelInfo.CancelFee
) : (PostBookingMainState) -> Unit {
    override fun invoke(state: PostBookingMainState) {
        TiaraTracker.BookingTracker.clickCancelOnCancelBookingDialog(
            state.booking,
            position,
            reason.isTypeByCompany()
        )
        AppsFlyerEventLogger.BookingEvents.canceled(
            state.booking.region,
            reason.type
        )
        // The cancel request comes after tracking, so both events are sent with the state snapshot
        // taken before any cancellation result.
        fragment.viewModel.cancelBooking(fee, reason)
    }
}
