/*
 * Turns season-ticket screen views and user actions into analytics calls. Each public method picks
 * a fixed screen or action constant from ParkingTracker, builds a map of custom properties and
 * hands both to the injected tracker. Page views and two click events build that map inline from
 * the logging session id and, when given, the referer. The other events start from
 * ParkingAnalyticsLogger.getDefaultCustomProps() and may append payment-type and ticket-state
 * entries from the two private helpers. The object keeps no state besides the tracker, which comes
 * from Koin, so Koin must be set up before any send call.
 */
package garrivex.analytics

import app.parking8.ParkingTracker
import app.parking.analytics.ParkingAnalyticsLogger
import app.runtime.AppRuntime
import app.runtime.KoinProvider
import org.koin.core.component.inject
import parking7.GarriVex.TicketState
import parking7.GarriVexWaiting

object GarriVexTracker : KoinProvider {

    /**
     * Resolved lazily through Koin on first use; every page view and event in this object goes
     * through this single instance.
     */
    private val analytics: ParkingTracker by inject()

    /**
     * isRegular picks the payment-type label under the same key and values that paymentTypeProps
     * produces, but here it is added inline next to the session id instead of on top of the
     * default props.
     */
    fun sendPageViewParkingGarriVexDetail(isRegular: Boolean, ref: String?) {
        analytics.sendPageView(
            screen = ParkingTracker.ParkingScreen.PARKING_SEASON_TICKET_DETAIL,
            customProps = buildMap {
                // Read anew on each call, so every page view carries the session id that is
                // current at send time.
                put("session_id", AppRuntime.sessionIdForLogging)
                put("월주차종류", if (isRegular) "정기결제" else "1회결제")
                // A null ref leaves the referer key out of the map entirely, rather than sending
                // it with an empty value.
                ref?.let { put("referer", it) }
            }
        )
    }

    fun sendPageViewParkingGarriVexList(ref: String?) {
        analytics.sendPageView(
            screen = ParkingTracker.ParkingScreen.PARKING_SEASON_TICKET_LIST,
            customProps = buildMap {
                put("session_id", AppRuntime.sessionIdForLogging)
                ref?.let { put("referer", it) }
            }
        )
    }

    fun sendPageViewParkingGarriVexPayment(ref: String?) {
        analytics.sendPageView(
            screen = ParkingTracker.ParkingScreen.PARKING_SEASON_TICKET_PAYMENT,
            customProps = buildMap {
                put("session_id", AppRuntime.sessionIdForLogging)
                ref?.let { put("referer", it) }
            }
        )
    }

    fun sendPageViewGarriVexWaitingList(ref: String?) {
        analytics.sendPageView(
            screen = ParkingTracker.ParkingScreen.PARKING_SEASON_TICKET_WAITING_LIST,
            customProps = buildMap {
                put("session_id", AppRuntime.sessionIdForLogging)
                ref?.let { put("referer", it) }
            }
        )
    }

    fun sendClickGarriVexWaitingListCancel(waiting: GarriVexWaiting) {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexWaitingListAction.ClickCancelAlert,
            customProps = buildMap {
                put("session_id", AppRuntime.sessionIdForLogging)
                // Lot and item ids of the waiting entry being cancelled are turned into strings
                // with toString() before they are stored.
                put("주차장id", waiting.parkingLotId.toString())
                put("상품id", waiting.garriVexItemId.toString())
            }
        )
    }
    fun sendClickGarriVexWaitingListMoveParkingHome() {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexWaitingListAction.ClickGoToParkingHome,
            customProps = ParkingAnalyticsLogger.getDefaultCustomProps()
        )
    }
    fun sendShowGarriVexWaitingEmptyList() {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexWaitingListAction.ShowEmpty,
            customProps = ParkingAnalyticsLogger.getDefaultCustomProps()
        )
    }

    fun sendClickGarriVexPaymentButton() {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexPaymentAction.ClickPay,
            customProps = buildMap {
                put("session_id", AppRuntime.sessionIdForLogging)
            }
        )
    }

    /**
     * Shares its property set with the other more-menu events: defaults, then payment type, then
     * ticket state.
     */
    fun sendEventClickCancelPaymentOnMore(
        isRegular: Boolean,
        ticketState: TicketState
    ) {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexDetailAction.ClickMoreCancelPayment,
            customProps = ParkingAnalyticsLogger.getDefaultCustomProps() + paymentTypeProps(isRegular) + ticketStateProps(ticketState)
        )
    }

    fun sendEventClickCancelSubscriptionOnMore(
        isRegular: Boolean,
        ticketState: TicketState
    ) {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexDetailAction.ClickMoreCancelSubscription,
            customProps = ParkingAnalyticsLogger.getDefaultCustomProps() + paymentTypeProps(isRegular) + ticketStateProps(ticketState)
        )
    }

    fun sendEventClickCarSelect(isRegular: Boolean) {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexDetailAction.ClickChangeCarInfo,
            customProps = ParkingAnalyticsLogger.getDefaultCustomProps() + paymentTypeProps(isRegular)
        )
    }

    fun sendEventClickGoToParkingHomeOnEmpty() {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexListAction.ClickGoToParkingHome,
            customProps = ParkingAnalyticsLogger.getDefaultCustomProps()
        )
    }

    fun sendEventClickMore(isRegular: Boolean, ticketState: TicketState) {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexDetailAction.ClickMore,
            customProps = ParkingAnalyticsLogger.getDefaultCustomProps() + paymentTypeProps(isRegular) + ticketStateProps(ticketState)
        )
    }

    /**
     * Sends only the default props, with no payment type or ticket state, unlike the more-menu
     * events.
     */
    fun sendEventClickNextPurchase() {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexDetailAction.ClickBuyNextMonth,
            customProps = ParkingAnalyticsLogger.getDefaultCustomProps()
        )
    }

    fun sendEventClickNoticeRefund(isRegular: Boolean, ticketState: TicketState) {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexDetailAction.ClickMoreRefundInquiry,
            customProps = ParkingAnalyticsLogger.getDefaultCustomProps() + paymentTypeProps(isRegular) + ticketStateProps(ticketState)
        )
    }

    fun sendEventClickPaymentSelect() {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexDetailAction.ClickChangeNextMonthPaymentMethod,
            customProps = ParkingAnalyticsLogger.getDefaultCustomProps()
        )
    }

    fun sendEventClickUsageInquiry(isRegular: Boolean, ticketState: TicketState) {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexDetailAction.ClickMoreUsageInquiry,
            customProps = ParkingAnalyticsLogger.getDefaultCustomProps() + paymentTypeProps(isRegular) + ticketStateProps(ticketState)
        )
    }

    fun sendEventEmptyGarriVexList() {
        analytics.sendEventMeta(
            event = ParkingTracker.ParkingAction.GarriVexListAction.ShowEmpty,
            customProps = ParkingAnalyticsLogger.getDefaultCustomProps()
        )
    }

    /**
     * Maps each ticket state to a fixed label under one key; the when has no else branch, so
     * adding a TicketState value requires a new branch here before the code compiles.
     */
    private fun ticketStateProps(ticketState: TicketState): Map<String, String> {
        val logString = when (ticketState) {
            TicketState.IN_USE -> "이용중"
            TicketState.ON_STANDBY -> "이용대기"
            TicketState.END_OF_USE -> "이용종료"
            TicketState.CANCEL_OF_PAYMENT -> "결제취소"
            TicketState.REFUND -> "환불"
            // UNKNOWN still adds the key, so the property is present for every state.
            TicketState.UNKNOWN -> ""
        }
        return mapOf("이용상태" to logString)
    }

    /**
     * Always returns a one-entry map; for example, isRegular = true gives the regular-payment
     * label and false gives the one-time label.
     */
    private fun paymentTypeProps(isRegular: Boolean): Map<String, String> {
        return mapOf("월주차종류" to if (isRegular) "정기결제" else "1회결제")
    }
}
