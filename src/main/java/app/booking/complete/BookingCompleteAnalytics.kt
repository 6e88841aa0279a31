/*
 * Sends analytics events for the booking-complete screen through the analytics adapter's logTiara
 * call, using fixed event names.
 */
package app.booking.complete

import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.core.DependencyProvider

object BookingCompleteAnalytics : DependencyProvider() {
    fun onHomeClick() {
        analyticsAdapter.logTiara("해외예약_운행완료_홈으로")
    }

    fun onReviewScoreClick(reviewScore: Int?) {
        // A null score means no rating exists yet, giving "new"; any score, even 0, gives
        // "modify".
        val type = if (reviewScore == null) "new" else "modify"
        analyticsAdapter.logTiara(AnalyticsEvent.Action("해외예약_운행완료_기사님평가", mapOf("type" to type)))
    }
}
