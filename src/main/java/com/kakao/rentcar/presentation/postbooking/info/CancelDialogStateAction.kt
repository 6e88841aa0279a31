/*
 * Logs a back click on the cancel-confirmation dialog, using the booking from the current state
 * plus the given position and whether the reason's type is by the company.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.domain.entity.CancelInfo
import com.kakao.rentcar.vertical.VerticalTracking.ClickTracker

internal class CancelDialogStateAction(
    private val position: Int,
    private val reason: CancelInfo.CancelReason
) : Function1<PostBookingMainState, Unit> {
    override fun invoke(state: PostBookingMainState) {
        ClickTracker.clickBackOnCancelBookingDialog(state.booking, position, reason.isTypeByCompany())
    }
}
