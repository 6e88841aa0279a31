package pageview

import analytics2.AnalyticsEvent
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.domain.model.GarriVexData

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
}
