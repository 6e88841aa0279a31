/*
 * Tracks analytics for the consign dispatching and dispatch-failed screens. A private
 * ScreenTracker supplies a lifecycle, a screen name and page-view properties to the analytics
 * logging observer registered in init, while the event methods send one-off Tiara events through
 * addNewTiaraEvent. Call init first: until then tracker is null, so onPause, onResume and
 * screen-type updates do nothing and every state-gated event is dropped. updateScreenType(call)
 * keeps lastScreen and the screen_type property in step with the call.
 */
package app.consignment.analytics

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.isAutoRetry
import com.kakao.consignment.vertical.ConsignKoinComponent
import com.kakao.consignment.vertical.ConsignPlugin
import kotlin.properties.Delegates

object ConsignDispatchingTracker : ConsignKoinComponent {

    /**
     * Chooses the name taken from the tracker's stateMap for screenName, and decides which gated
     * event methods may log.
     */
    enum class ScreenState {
        Dispatching, // 접수중
        Fail         // 접수실패
    }

    /**
     * value is sent as the screen_type page-view property; a call matching none of these cases
     * carries no screen_type.
     */
    enum class ScreenType(val value: String) {
        New("new"), // 5초 미만 new
        Retry("retry"), // 5초 이상, retryCount > 0
        AutoRetry("auto_retry") // 5초 이상, isAutoRetry true
    }

    /**
     * Adapts the dispatching screen to ScreenTrackable for Tiara only; lastScreen is set from
     * outside, and each change of screenType wraps the assignment in a pause and a resume of its
     * own lifecycle.
     */
    private class ScreenTracker(val stateMap: Map<ScreenState, String>) : ScreenTrackable {
        var lastScreen: ScreenState? = null

        private val lifecycleRegistry = LifecycleRegistry(this)
        override val lifecycle: LifecycleRegistry
            get() = lifecycleRegistry

        override val supportingScreenTypes: Set<analytics2.ScreenType>
            get() = setOf(analytics2.ScreenType.TIARA)

        /**
         * Falls back to "unknown" when lastScreen is null or has no entry in stateMap.
         */
        override val screenName: String
            get() = lastScreen?.let { stateMap[it] } ?: "unknown"

        private var screenType: ConsignDispatchingTracker.ScreenType? = null
        /**
         * With a null screenType the interface's default properties are used rather than an empty
         * map.
         */
        override val pageViewCustomProperties: Map<String, String>
            get() = screenType?.let { mapOf("screen_type" to it.value) } ?: super.pageViewCustomProperties

        private var paused = false

        // 화면 유형이 바뀌면 페이지뷰를 다시 시작한다
        fun updateScreenType(screenType: ConsignDispatchingTracker.ScreenType?) {
            // Equal values return early, so repeated updates with the same type emit no extra
            // pause/resume pair; the pause comes before the assignment and the resume after it, so
            // observers see the new type only from the resume on.
            if (this.screenType != screenType) {
                onPause()
                this.screenType = screenType
                onResume()
            }
        }

        override fun registerLoggingObserver(analytics: AnalyticsAdapter) {
            super.registerLoggingObserver(analytics)
        }

        /**
         * Unlike onPause this also sets paused, which only onResume clears again.
         */
        fun finish() {
            paused = true
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }

        fun onPause() {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }

        fun onResume() {
            paused = false
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    /**
     * Null until init, and replaced by a new tracker on each init call.
     */
    private var tracker: ScreenTracker? = null
    /**
     * The observer runs on every assignment, even when the value is unchanged, and
     * ScreenTracker.updateScreenType filters out the repeats. A value set while tracker is null is
     * stored here but never forwarded, and a tracker created later by init starts with no screen
     * type.
     */
    private var screenTypeDelegate: ScreenType? by Delegates.observable(null) { _, _old, _new ->
        tracker?.updateScreenType(_new)
    }

    private fun setScreenType(screenType: ScreenType?) {
        screenTypeDelegate = screenType
    }

    /**
     * lastScreen is taken from the call status before the observer is registered, so the first
     * screen name already matches the call. The lifecycle is not advanced here; it resumes only on
     * onResume or a screen-type change.
     */
    fun init(call: ConsignCall) {
        tracker = ScreenTracker(
            mapOf(
                ScreenState.Dispatching to "탁송_접수중",
                ScreenState.Fail to "탁송_접수실패",
            )
        ).apply {
            lastScreen =
                if (call.status == ConsignCall.Status.DISPATCHING_FAILED) {
                    ScreenState.Fail
                } else {
                    ScreenState.Dispatching
                }
            registerLoggingObserver(ConsignPlugin.analytics)
        }
    }

    fun onPause() {
        tracker?.onPause()
    }

    fun onResume() {
        tracker?.onResume()
    }

    /**
     * The event name depends on whether the call has already failed, and type compares the chosen
     * fare with the recommended one: fare 28000 against recommendFare 30000 gives "ai_down", 32000
     * gives "ai_up", and an equal fare gives "ai". Unlike most events here, it does not check
     * lastScreen.
     */
    fun updateFare(
        fare: Int,
        recommendFare: Int,
        call: ConsignCall
    ) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = if (call.status == ConsignCall.Status.DISPATCHING_FAILED) "탁송_접수실패_다시접수하기_금액조정" else "탁송_접수중_업콜_금액조정",
                customPropEntries = mapOf(
                    "type" to when {
                        fare < recommendFare -> "ai_down"
                        fare > recommendFare -> "ai_up"
                        else -> "ai"
                    }
                )
            )
        )
    }

    /**
     * lastScreen is assigned first, so any pause/resume triggered by a type change below already
     * sees the new screen state. If only the state changes and the type stays the same, no
     * pause/resume happens.
     */
    fun updateScreenType(call: ConsignCall) {
        tracker?.lastScreen = if (call.status == ConsignCall.Status.DISPATCHING_FAILED) {
            ScreenState.Fail
        } else {
            ScreenState.Dispatching
        }

        // The checks run in order, so a call under 5000 ms old is New even when it is an auto
        // retry. At 3000 ms the result is New; at 8000 ms with isAutoRetry it is AutoRetry; at
        // 8000 ms, not auto, with retryCount 2 it is Retry; with retryCount 0 it is null, and
        // screen_type is dropped.
        setScreenType(
            if (System.currentTimeMillis() - call.createdAt.time < 5000) ConsignDispatchingTracker.ScreenType.New
            else if (call.isAutoRetry) ConsignDispatchingTracker.ScreenType.AutoRetry
            else if (call.retryCount > 0) ConsignDispatchingTracker.ScreenType.Retry
            else null
        )
    }

    fun 탁송_접수실패_닫기() {
        // Logged only while lastScreen is Fail; with no tracker lastScreen reads as null and this
        // returns early too.
        if (tracker?.lastScreen != ScreenState.Fail) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수실패_닫기",
            )
        )
    }

    fun 탁송_접수중_도착지정보_변경하기(
        infoEqual: Boolean,
        phoneEqual: Boolean
    ) {
        // Every 접수중 event shares this gate: it logs only while lastScreen is Dispatching, so these
        // events are dropped before init and once the call has moved to Fail.
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        // The flags tell whether a value stayed the same, so true is reported as "no" change and
        // false as "yes", both as strings in customBoolPropMap.
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_도착지정보_변경하기",
                customBoolPropMap = mapOf(
                    "destination_info_change" to if (infoEqual) "no" else "yes",
                    "destination_tel_change" to if (phoneEqual) "no" else "yes"
                )
            )
        )
    }

    fun 탁송_접수중_도착지정보_수정() {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_도착지정보_수정",
            )
        )
    }

    fun 탁송_접수중_알람유도배너_노출() {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_알람유도배너_노출",
            )
        )
    }

    fun 탁송_접수중_알람유도배너_선택(show: Boolean) {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_알람유도배너_선택",
                customPropEntries = mapOf(
                    "type" to if (show) "ok" else "cancel"
                )
            )
        )
    }

    fun 탁송_접수중_알람유도팝업_노출() {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_알람유도팝업_노출",
            )
        )
    }

    fun 탁송_접수중_알람유도팝업_선택(confirm: Boolean) {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_알람유도팝업_선택",
                customPropEntries = mapOf(
                    "type" to if (confirm) "ok" else "cancel"
                )
            )
        )
    }

    fun 탁송_접수중_업콜안내_노출() {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_업콜안내_노출",
            )
        )
    }

    fun 탁송_접수중_업콜유도팝업_노출() {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_업콜유도팝업_노출",
            )
        )
    }

    /**
     * This popup reports "yes"/"no", unlike the "ok"/"cancel" pairs of the other popups.
     */
    fun 탁송_접수중_업콜유도팝업_선택(clickUpCall: Boolean) {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_업콜유도팝업_선택",
                customPropEntries = mapOf(
                    "type" to if (clickUpCall) "yes" else "no"
                )
            )
        )
    }

    /**
     * type tells a user tap ("open") apart from an automatic expansion ("auto").
     */
    fun 탁송_접수중_업콜펼치기_노출(selectedByUser: Boolean) {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_업콜펼치기_노출",
                customPropEntries = mapOf(
                    "type" to if (selectedByUser) "open" else "auto"
                )
            )
        )
    }

    fun 탁송_접수중_접수취소_선택() {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_접수취소_선택",
            )
        )
    }

    fun 탁송_접수중_접수취소_팝업_선택(cancelCall: Boolean) {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_접수취소_팝업_선택",
                customPropEntries = mapOf(
                    "type" to if (cancelCall) "ok" else "cancel"
                )
            )
        )
    }

    fun 탁송_접수중_정보수정_요청사항_변경하기(isInfoEqual: Boolean) {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        // Same inverted mapping as the address changes: an unchanged memo logs "no".
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_정보수정_요청사항_변경하기",
                customBoolPropMap = mapOf(
                    "memo_change" to if (isInfoEqual) "no" else "yes"
                )
            )
        )
    }

    fun 탁송_접수중_정보수정_요청사항_수정() {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_정보수정_요청사항_수정",
            )
        )
    }

    fun 탁송_접수중_정보수정_차량번호_변경하기(isCarNumberEqual: Boolean) {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        // An unchanged car number logs "no" under car_info_change.
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_정보수정_차량번호_변경하기",
                customBoolPropMap = mapOf("car_info_change" to if (isCarNumberEqual) "no" else "yes")
            )
        )
    }

    fun 탁송_접수중_정보수정_차량번호_수정() {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_정보수정_차량번호_수정",
            )
        )
    }

    fun 탁송_접수중_추가접수() {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_추가접수",
            )
        )
    }

    fun 탁송_접수중_추가접수_추가접수불가팝업() {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_추가접수_추가접수불가팝업",
            )
        )
    }

    fun 탁송_접수중_출발지정보_변경하기(infoEqual: Boolean, phoneEqual: Boolean) {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        // Same equal-means-"no" mapping as the destination variant, under the start_ keys.
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_출발지정보_변경하기",
                customBoolPropMap = mapOf(
                    "start_info_change" to if (infoEqual) "no" else "yes",
                    "start_tel_change" to if (phoneEqual) "no" else "yes"
                )
            )
        )
    }

    fun 탁송_접수중_출발지정보_수정() {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_출발지정보_수정",
            )
        )
    }

    /**
     * Like the other 접수중 events, it is ignored unless lastScreen is Dispatching.
     */
    fun 탁송_접수중_홈() {
        if (tracker?.lastScreen != ScreenState.Dispatching) return

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수중_홈",
            )
        )
    }
}
