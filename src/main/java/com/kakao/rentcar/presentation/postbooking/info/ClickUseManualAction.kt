/*
 * State callback that records a use-manual click for the current booking.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.vertical.VerticalTracking.ClickTracker

internal object ClickUseManualAction : Function1<PostBookingMainState, Unit> {

    override fun invoke(state: PostBookingMainState) {
        ClickTracker.clickUseManual(state.booking)
    }
}
