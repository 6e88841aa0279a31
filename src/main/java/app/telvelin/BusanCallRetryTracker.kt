/*
 * Logs analytics events for the screen shown after a call fails: fare-type changes, retries at the
 * recommended fare, fare selection and retry-button display. Most logging methods read the current
 * call and the latest fare estimation, which updateCall and updateEstimation replace. They stop
 * early when the estimation's AI fare is flagged as a Busan event; only the fare-type change is
 * always logged. Until an estimation is pushed, the AI type is computed from a zero fare and the
 * Busan check reports off.
 */
package app.telvelin

import analytics2.AnalyticsEvent.TiaraEvent
import app.extension.getEventNameByCallType
import app.feedback.addNewTiaraEvent
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isBusanEvent
import kotlin.math.max

class BusanCallRetryTracker(var call: WheelCall) : app.di5.WheelKoinAware {

    /**
     * Stays null until updateEstimation is called. While null, isBusanEventOn returns false and
     * aiType treats the AI fare as 0.
     */
    private var estimation: FareInfo? = null

    private val aiType: String
        get() {
            val aiFare = estimation?.aiFare?.fare ?: 0
            // Compares the estimated AI fare with the last call's current fare. AI 15000 against
            // current 12000 gives "ai_down"; an equal or lower AI fare, or no estimation at all,
            // gives "ai_up".
            return if (aiFare > call.retryFare.currentFare) "ai_down" else "ai_up"
        }

    init {
        updateCall(call)
    }

    /**
     * Logged with no Busan check, and with no call id or AI type attached.
     */
    fun addClickChangeFareTypeEvent() {
        addNewTiaraEvent(
                TiaraEvent(
                        name = "대리_호출실패_상품변경",
                        customProps = mapOf(
                                "name" to "premium_standard"
                        )
                )
        )
    }

    fun addClickRecommendRetryButtonEvent() {
        if (isBusanEventOn()) return

        addNewTiaraEvent(
                TiaraEvent(
                        name = "대리_호출실패_추천가재호출",
                        customPropEntries = mapOf(
                                "ai_type" to aiType,
                                "call_id" to call.id
                        ),
                        customProps = mapOf(
                                "name" to (call.getEventNameByCallType())
                        )
                )
        )
    }

    fun addClickSelectFareEvent() {
        if (isBusanEventOn()) return
        addNewTiaraEvent(
                TiaraEvent(
                        name = "대리_호출실패_요금선택_노출",
                        customPropEntries = mapOf(
                                "ai_type" to aiType,
                                "call_id" to call.id
                        )
                )
        )
    }

    fun addRetryWithOtherFareEvent(fare: Int, retryType: WheelCall.RetryType) {
        if (isBusanEventOn()) return
        val typeParam = when (retryType) {
            WheelCall.RetryType.DIRECT -> "custom"     // 직접 입력
            WheelCall.RetryType.RECOMMEND -> "ai"        // 추천가
            WheelCall.RetryType.CURRENT -> "current"   // 이전에 호출했던 금액
        }
        // Only a raise over the previous fare is reported, as text under "id". Fare 18000 against
        // current 15000 gives "3000"; fare 14000 gives "0".
        val difference = fare - call.retryFare.currentFare
        val amountInfo = max(difference, 0).toString()

        addNewTiaraEvent(
                TiaraEvent(
                        name = "대리_호출실패_요금선택_호출",
                        customPropEntries = mapOf(
                                "ai_type" to aiType,
                                "call_id" to call.id
                        ),
                        customProps = mapOf(
                                "type" to typeParam,
                                "id" to amountInfo
                        )
                )
        )
    }

    fun addShowRetryButtonEvent() {
        if (isBusanEventOn()) return
        addNewTiaraEvent(
                TiaraEvent(
                        name = "대리_호출실패_재호출_노출",
                        customPropEntries = mapOf(
                                "ai_type" to aiType,
                                "call_id" to call.id
                        ),
                        customProps = mapOf(
                                "name" to (call.getEventNameByCallType())
                        )
                )
        )
    }

    fun isBusanEventOn(): Boolean {
        // Returns false when there is no estimation or it carries no AI fare; otherwise the answer
        // comes from that AI fare's own Busan-event flag.
        val aiFare = estimation?.aiFare ?: return false
        return aiFare.isBusanEvent()
    }

    fun updateCall(call: WheelCall?) {
        // A null call is ignored, so later events still report the previous call.
        if (call == null) return
        this.call = call
    }

    fun updateEstimation(newEstimation: FareInfo?) {
        estimation = newEstimation
    }
}
