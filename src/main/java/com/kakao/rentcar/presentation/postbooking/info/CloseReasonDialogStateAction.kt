/*
 * Logs the close click on the cancel-reason dialog. It receives the state but uses only the
 * by-company flag it was built with.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.vertical.VerticalTracking.ClickTracker

internal class CloseReasonDialogStateAction(
    private val isByCompany: Boolean
) : Function1<PostBookingMainState, Unit> {
    override fun invoke(state: PostBookingMainState) {
        ClickTracker.clickCancelReasonDialogClose(isByCompany)
    }
}
