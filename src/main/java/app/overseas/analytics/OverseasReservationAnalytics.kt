/*
 * Logs user actions on the overseas reservation in-ride screen as analytics events through the
 * analyticsAdapter inherited from DependencyProvider. Most handlers tag the event with a status
 * prop derived from BookingStatus. The rating handler tags the event by whether a score exists.
 * The report and share handlers use the string-only logTiara overload with no props.
 */
package app.overseas.analytics

import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.core.DependencyProvider
import booking.BookingStatus

object OverseasReservationAnalytics : DependencyProvider() {
    /**
     * Any status other than ON_BOARD, including null, maps to the second label, so only ON_BOARD
     * gets the first.
     */
    private fun BookingStatus?.toStatusProps() = "status" to if (this == BookingStatus.ON_BOARD) "탑승중" else "배차출발"

    /**
     * Unlike the other click handlers, cancel sends no status prop.
     */
    fun onCancelClick() =
        analyticsAdapter.logTiara(AnalyticsEvent.NewTiaraEvent(actionName = "해외예약_탑승중_취소"))

    fun onChatClick(status: BookingStatus?) =
        analyticsAdapter.logTiara(AnalyticsEvent.NewTiaraEvent(actionName = "해외예약_탑승중_기사님메시지", customProps = mapOf(status.toStatusProps())))

    fun onCustomerSupportClick(status: BookingStatus?) =
        analyticsAdapter.logTiara(AnalyticsEvent.NewTiaraEvent(actionName = "해외예약_탑승중_고객센터", customProps = mapOf(status.toStatusProps())))

    fun onFaqClick(status: BookingStatus?) =
        analyticsAdapter.logTiara(AnalyticsEvent.NewTiaraEvent(actionName = "해외예약_탑승중_자주묻는질문", customProps = mapOf(status.toStatusProps())))

    fun onHomeClick(status: BookingStatus?) =
        analyticsAdapter.logTiara(AnalyticsEvent.NewTiaraEvent(actionName = "해외예약_탑승중_홈으로", customProps = mapOf(status.toStatusProps())))

    /**
     * The type is "new" when reviewScore is null and "modify" otherwise; for example, a score of 4
     * logs "modify".
     */
    fun onRatingClick(reviewScore: Int?) =
        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "해외예약_탑승중_기사님평가",
                customProps = mapOf("type" to if (reviewScore == null) "new" else "modify")
            )
        )

    fun onReportClick() =
        analyticsAdapter.logTiara("해외예약_탑승중_신고하기")

    fun onShareTalkClick() =
        analyticsAdapter.logTiara("해외예약_탑승중_안심메시지")
}
