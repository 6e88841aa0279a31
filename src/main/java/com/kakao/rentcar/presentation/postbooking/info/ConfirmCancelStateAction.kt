/*
 * Carries out a confirmed cancellation. It logs the cancel click with the booking, position and
 * by-company flag, then logs a canceled-booking event with the region and reason type, and only
 * then asks the view model to cancel with the fee and reason.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.domain.entity.CancelInfo
import com.kakao.rentcar.vertical.AppsFlyerEventLogger
import com.kakao.rentcar.vertical.VerticalTracking.ClickTracker

internal class ConfirmCancelStateAction(
    private val position: Int,
    private val reason: CancelInfo.CancelReason,
    private val fragment: PostBookingMainFragment,
    private val fee: CancelInfo.CancelFee
) : Function1<PostBookingMainState, Unit> {
    override fun invoke(state: PostBookingMainState) {
        ClickTracker.clickCancelOnCancelBookingDialog(
            state.booking,
            position,
            reason.isTypeByCompany()
        )
        // The booking's region id and name are copied into the rental domain Region type, which is
        // the type this logger call takes.
        AppsFlyerEventLogger.BookingEvents.canceled(com.kakao.rentcar.rental.domain.entity.Region(state.booking.region.id, state.booking.region.name), reason.type)
        fragment.viewModel.cancelBooking(fee, reason)
    }
}
