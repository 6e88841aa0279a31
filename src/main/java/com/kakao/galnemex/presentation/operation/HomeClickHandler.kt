/*
 * Click listener that logs a home analytics event and then navigates home through the fragment's
 * navigator.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import android.view.View
import app.overseas.analytics.OverseasReservationAnalytics
import booking.BookingStatus

internal class HomeClickHandler(
    private val bookingStatus: BookingStatus,
    private val fragment: OperationFragment
) : (View) -> Unit {
    /**
     * The clicked view is not used; every click goes to the same destination.
     */
    override fun invoke(v: View) {
        OverseasReservationAnalytics.onHomeClick(bookingStatus)
        fragment.navigator.home()
    }
}
