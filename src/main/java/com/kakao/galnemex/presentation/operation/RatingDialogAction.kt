/*
 * Logs the rating tap with the driver's review score, which is null when the booking has no
 * driver. Then it opens the review page for the booking's review request srl.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import app.overseas.analytics.OverseasReservationAnalytics
import booking.BookingDetail

internal class RatingDialogAction(
    private val booking: BookingDetail,
    private val fragment: OperationFragment,
) : () -> Unit {
    override fun invoke() {
        OverseasReservationAnalytics.onRatingClick(booking.driver?.reviewScore)
        fragment.openReviewPage(booking.reviewRequestSrl)
    }
}
