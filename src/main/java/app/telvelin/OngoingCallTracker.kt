/*
 * Sends analytics Tiara events for actions on the ongoing ride screen: each method builds one
 * event from a fixed name and optional "type" or amount properties and hands it to
 * addNewTiaraEvent. The tracker holds the current call, which updateCall replaces and which none
 * of the event methods read. Its only other state is a flag that drops the first bottom sheet
 * scroll that is not downward. Methods keyed by a list position log nothing for positions they do
 * not map.
 */
package app.telvelin

import analytics2.AnalyticsEvent
import app.di5.WheelKoinAware
import app.feedback.addNewTiaraEvent
import com.kakao.wheel.domain.model.api.PoliceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon

class OngoingCallTracker(call: WheelCall) : WheelKoinAware {

    var call: WheelCall = call
        set(value) {
            field = value
        }

    // The first collapse of the bottom sheet is not logged.
    private var skipFirstCollapse: Boolean = true

    init {
        updateCall(call)
    }

    /**
     * A null call is ignored, so the previous call stays in place.
     */
    fun updateCall(call: WheelCall?) {
        if (call == null) return
        this.call = call
    }

    /**
     * isCancel is checked first, so it gives "back" whatever the position; for any position other
     * than 0 or 1 the else branch returns from the whole function and no event is sent.
     */
    fun addClickNotMeetDriverEvent(position: Int, isCancel: Boolean = false) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "대리_운행중_고객센터_기사못만남",
                customProps = mapOf("type" to when {
                    isCancel -> "back"
                    position == 0 -> "driver"
                    position == 1 -> "cancel"
                    else -> return
                }),
            )
        )
    }

    fun addCallCancelEvent(cancel: Boolean) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "대리_운행중_고객센터_기사못만남_호출취소",
                customProps = mapOf("type" to when (cancel) {
                    true -> "cancel"
                    false -> "back"
                }),
            )
        )
    }

    fun addClickHomeEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_운행중_홈버튼")
        )
    }

    fun addClickCustomerCenterEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_운행중_고객센터")
        )
    }

    /**
     * A zero discount sends nothing, and a null useTPoint counts as not using points; for example
     * coupon present, useTPoint null and discountFare 3000 logs type "coupon" with amount 3000.
     */
    fun addShowDiscountEvent(coupon: WheelCoupon?, useTPoint: Boolean?, discountFare: Long) {
        if (discountFare == 0L) return
        val hasCoupon = coupon != null
        val hasTPoint = useTPoint == true

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "대리_운행중_할인태그노출",
                customPropEntries = mapOf("discount_amount" to discountFare),
                customProps = mapOf("type" to DiscountTypeResolver.getDiscountTiaraType(hasCoupon, hasTPoint)),
            )
        )
    }

    fun addShowFareInfoEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_운행중_요금안내")
        )
    }

    /**
     * The flag is cleared only by a non-down call, so every down scroll before the first up scroll
     * is still logged; after that, both directions are always logged.
     */
    fun addScrollBottomSheetEvent(isDown: Boolean) {
        if (skipFirstCollapse && !isDown) {
            skipFirstCollapse = false
            return
        }

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = if (isDown) "대리_운행중_바텀시트_down" else "대리_운행중_바텀시트_up",
            )
        )
    }

    /**
     * Positions outside 0 to 2 return from the function before the event is built, so nothing is
     * logged.
     */
    fun addClickReportEvent(position: Int) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "대리_운행중_신고하기",
                customProps = mapOf("type" to when (position) {
                    0 -> "driver"
                    1 -> "cs"
                    2 -> "112"
                    else -> return
                }),
            )
        )
    }

    /**
     * The police type's own type string is lowercased before being sent as the "type" property.
     */
    fun addSend112Event(type: PoliceType) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "대리_운행중_신고하기_112",
                customProps = mapOf("type" to type.type.lowercase()),
            )
        )
    }

    fun addMapInteractionEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_운행중_지도액션")
        )
    }

    fun addCurrentLocationEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_운행중_현위치")
        )
    }

    fun addCsCallEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_운행중_고객센터_고객센터전화")
        )
    }

    fun addClickSafeMsgEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_운행중_안심_카톡")
        )
    }
}
