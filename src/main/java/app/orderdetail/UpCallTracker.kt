/*
 * Sends analytics events for user actions on the order-complete screen: calling the driver,
 * collapsing the panel, seeing the map banner, and using the up-call card. It is a stateless
 * singleton built on LogisticsTiaraEventLogger. Actions without extra data send only an event name
 * through logTiaraEventName. Up-call actions build a TiaraEvent that carries an upcall_status
 * attribute and send it through logTiaraEvent.
 */
package app.orderdetail

import analytics2.AnalyticsEvent.TiaraEvent
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.toTiaraName
import logistics.common.LogisticsTiaraEventLogger

object UpCallTracker : LogisticsTiaraEventLogger() {

    fun onCallToDriverClick() {
        logTiaraEventName(eventName = "퀵_주문완료_기사님통화")
    }

    fun onCollapseClick(isCollapsed: Boolean) {
        // True selects the first of the two event names and false the second.
        logTiaraEventName(eventName = if (isCollapsed) "퀵_주문완료_더보기" else "퀵_주문완료_닫기")
    }

    fun onMatchingMapBannerShown() {
        logTiaraEventName(eventName = "퀵_주문완료_배정전기사위치안내배너")
    }

    fun onUpCallApproveClick(
        upCallStatus: String,
        upCallPrice: Int,
        originPrice: Int
    ) {
        // The status arrives here as a raw string, unlike the other methods, which convert an
        // Order.UpCallStatus themselves.
        val attributes = buildMap {
            put("upcall_status", upCallStatus)
            put("upcall_price", upCallPrice)
            put("origin_price", originPrice)
        }

        logTiaraEvent(
            event = TiaraEvent(
                name = "퀵_주문완료_업콜_추가하기_선택",
                customProps = attributes
            )
        )
    }

    fun onUpCallCardFoldableChanged(
        isUpCallCardExpanded: Boolean,
        upCall: Order.UpCall
    ) {
        logTiaraEvent(
            event = TiaraEvent(
                name = "퀵_주문완료_업콜_배너_${if (isUpCallCardExpanded) "펼쳐보기" else "접기"}_선택",
                customProps = buildMap {
                    // A null Tiara name for the status is sent as an empty string.
                    put("upcall_status", upCall.status.toTiaraName() ?: "")
                }
            )
        )
    }

    fun onUpCallCardShown(
        upCallStatus: Order.UpCallStatus,
        itemTiaraName: String
    ) {
        // The item name goes into parameters, kept apart from the customProps attributes.
        val section = mapOf("name" to itemTiaraName)
        val attributes = mapOf("upcall_status" to upCallStatus.toTiaraName().orEmpty())

        logTiaraEvent(
            event = TiaraEvent(
                name = "퀵_주문완료_업콜_배너_보기",
                customProps = attributes,
                parameters = section
            )
        )
    }

    fun onUpCallCustomClick(upCall: Order.UpCall) {
        logTiaraEvent(
            event = TiaraEvent(
                name = "퀵_주문완료_업콜_요금직접입력_선택",
                customProps = buildMap {
                    // Uses the same null-to-empty fallback as the foldable event.
                    put("upcall_status", upCall.status.toTiaraName() ?: "")
                }
            )
        )
    }
}
