/*
 * State callback that records a cancel-booking click for the current booking.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.vertical.VerticalTracking.ClickTracker

internal object ClickCancelBookingAction : Function1<PostBookingMainState, Unit> {

    override fun invoke(state: PostBookingMainState) {
        ClickTracker.clickCancelBooking(state.booking)
    }
}
