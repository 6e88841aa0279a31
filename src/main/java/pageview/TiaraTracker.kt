package pageview

import analytics2.AnalyticsEvent
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.data.model.PriceItem
import com.kakao.parking.domain.model.GarriVexData
import com.kakao.parking.domain.model.Ticket

/**
 * Logs the user actions of one screen of the older parking plugin, on the page its
 * [PageViewProxy] names, through the logging observer registered there (nothing is logged before).
 */
class TiaraTracker internal constructor(private val proxy: PageViewProxy) {

    fun log(actionName: String, eventMetas: Map<String, String> = emptyMap()) {
        proxy.logEvent(
            AnalyticsEvent.NewTiaraEvent(
                actionName = actionName,
                eventMetas = eventMetas,
                customPageName = proxy.screenName.ifEmpty { null },
            )
        )
    }

    /** Logs [actionName] with the page metas of [page]. */
    fun log(actionName: String, page: PageViewProxy) {
        log(actionName, page.pageMetas)
    }

    /** Logs [actionName] with the payment the user set ([paymentData]) and the [eventMetas]. */
    fun logPaymentData(actionName: String, paymentData: PaymentData, eventMetas: Map<EventMetaKey, String>) {
        log(
            actionName,
            eventMetas.mapKeys { it.key.key } + listOfNotNull(
                paymentData.method?.let { "payment_method" to it.type.value },
                paymentData.useCouponId?.let { "coupon_id" to it },
                paymentData.usePoint?.let { "use_point" to it.toString() },
            ),
        )
    }

    /** The apply button of the parking pass guide; [fromApply] tells the apply flow from a vehicle pick. */
    fun clickParkingPassApply(fromApply: Boolean) {
        log("주차_플러스안내_신청하기버튼선택", mapOf("from_apply" to fromApply.toString()))
    }

    /** A current season ticket of the ticket list, with its state. */
    fun clickGarriVex(data: GarriVexData) {
        log("주차_정기권_정기권선택", mapOf("state" to data.state.label, "payable" to data.isPayable.toString()))
    }

    /** A ticket of the lot screen's product list, with the lot's [eventMetas]. */
    fun clickParkingLotTicket(ticket: Ticket, eventMetas: Map<EventMetaKey, String>) {
        log(
            "주차_주차장_주차권선택",
            eventMetas.mapKeys { it.key.key } + mapOf("ticket_id" to ticket.ticketId.toString(), "ticket_type" to ticket.type.name),
        )
    }

    /** The auto pay guide popup was shown; [hasPaymentInfo] tells whether a payment method is set. */
    fun showAutoPayPopup(hasPaymentInfo: Boolean) {
        log("주차_주차장_자동결제팝업노출", mapOf("has_payment" to hasPaymentInfo.toString()))
    }

    /** The route guidance button of the auto pay guide popup. */
    fun showAutoPayPopupNavi(hasPaymentInfo: Boolean) {
        log("주차_주차장_자동결제팝업_길안내선택", mapOf("has_payment" to hasPaymentInfo.toString()))
    }

    /** The close button of the auto pay guide popup. */
    fun showAutoPayPopupClose(hasPaymentInfo: Boolean) {
        log("주차_주차장_자동결제팝업_닫기선택", mapOf("has_payment" to hasPaymentInfo.toString()))
    }

    /** The reserve confirm popup of a ticket was shown. */
    fun showReservePopup(parkingLotId: String, priceItem: PriceItem) {
        log("주차_주차장_예약확인팝업노출", reserveMetas(parkingLotId, priceItem))
    }

    /** The confirm button of the reserve popup. */
    fun clickReservePopup(parkingLotId: String, priceItem: PriceItem) {
        log("주차_주차장_예약확인팝업_확인선택", reserveMetas(parkingLotId, priceItem))
    }

    /** The cancel button of the reserve popup. */
    fun cancelReservePopup(parkingLotId: String, priceItem: PriceItem) {
        log("주차_주차장_예약확인팝업_취소선택", reserveMetas(parkingLotId, priceItem))
    }

    private fun reserveMetas(parkingLotId: String, priceItem: PriceItem): Map<String, String> =
        mapOf("parking_lot_id" to parkingLotId, "code" to priceItem.code.toString()) +
            listOfNotNull(priceItem.priceType?.let { "price_type" to it.name })
}
