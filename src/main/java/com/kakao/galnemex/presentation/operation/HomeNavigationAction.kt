/*
 * Click listener that logs the home tap with the booking status, then asks the fragment's flow
 * tracker to go home. The clicked view is ignored.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import android.view.View
import app.overseas.analytics.OverseasReservationAnalytics
import booking.BookingStatus

internal class HomeNavigationAction(
    private val bookingStatus: BookingStatus,
    private val fragment: OperationFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        OverseasReservationAnalytics.onHomeClick(bookingStatus)
        fragment.flowTracker.home()
    }
}
