/*
 * Logs the customer support tap with the booking status, then hands navigation to the fragment's
 * flow tracker through serviceInquiry.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import app.overseas.analytics.OverseasReservationAnalytics
import booking.BookingStatus

internal class InquiryFromBookingAction(
    private val bookingStatus: BookingStatus,
    private val fragment: OperationFragment,
) : () -> Unit {
    override fun invoke() {
        OverseasReservationAnalytics.onCustomerSupportClick(bookingStatus)
        fragment.flowTracker.serviceInquiry()
    }
}
