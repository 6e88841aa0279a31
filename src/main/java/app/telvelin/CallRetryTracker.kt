/*
 * Logs analytics events for retrying after a driver cancels an assigned call: showing the retry
 * button, retrying at the recommended fare, opening fare selection and retrying with a chosen
 * fare. Every event attaches the call id and an AI type derived from the latest estimation. Call
 * updateEstimation and updateCall before logging to keep both current. No event here is ever
 * suppressed.
 */
package app.telvelin

import analytics2.AnalyticsEvent.TiaraEvent
import app.feedback.addNewTiaraEvent
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.WheelCall
import kotlin.math.max

class CallRetryTracker(var call: WheelCall) : app.di5.WheelKoinAware {

    private var estimation: FareInfo? = null

    private val aiType: String
        get() {
            // With no estimation the AI fare counts as 0, so the result is "ai_up" unless the
            // previous fare is negative. AI 20000 against current 17000 gives "ai_down".
            val aiFare = estimation?.aiFare?.fare ?: 0
            return if (aiFare > call.retryFare.currentFare) "ai_down" else "ai_up"
        }

    init {
        updateCall(call)
    }

    /* 추천가 재호출 */
    fun addClickRecommendRetryButtonEvent() {
        addNewTiaraEvent(
                TiaraEvent(
                        name = "대리_배정후취소_기사_추천가재호출",
                        customPropEntries = mapOf(
                                "ai_type" to aiType,
                                "call_id" to call.id
                        )
                )
        )
    }

    /* 요금선택 버튼 노출 */
    fun addClickSelectFareEvent() {
        addNewTiaraEvent(
                TiaraEvent(
                        name = "대리_배정후취소_기사_요금선택_노출",
                        customPropEntries = mapOf(
                                "ai_type" to aiType,
                                "call_id" to call.id
                        )
                )
        )
    }

    /* 요금 선택 후 재호출 */
    fun addRetryWithOtherFareEvent(fare: Int, retryType: WheelCall.RetryType) {
        val typeParam = when (retryType) {
            WheelCall.RetryType.DIRECT -> "custom"     // 직접 입력
            WheelCall.RetryType.RECOMMEND -> "ai"        // 추천가
            WheelCall.RetryType.CURRENT -> "current"   // 이전에 호출했던 금액
        }
        // Only raises are reported. Fare 16000 with current 15000 sends "1000" under "id"; any
        // lower fare sends "0".
        val difference = fare - call.retryFare.currentFare
        val amountInfo = max(difference, 0).toString()

        addNewTiaraEvent(
                TiaraEvent(
                        name = "대리_배정후취소_기사_요금선택_호출",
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

    /* 재호출 노출 */
    fun addShowRetryButtonEvent() {
        addNewTiaraEvent(
                TiaraEvent(
                        name = "대리_배정후취소_기사_재호출_노출",
                        customPropEntries = mapOf(
                                "ai_type" to aiType,
                                "call_id" to call.id
                        )
                )
        )
    }

    fun updateCall(call: WheelCall?) {
        // Null leaves the previous call in place.
        if (call == null) return
        this.call = call
    }

    fun updateEstimation(newEstimation: FareInfo?) {
        estimation = newEstimation
    }
}
