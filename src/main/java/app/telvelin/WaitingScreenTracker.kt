/*
 * Logs analytics events and page views for the waiting screen shown once a driver is assigned or
 * while a call is auto-retried. The outer class holds the latest call and builds event payloads
 * from it. Each page-view tracker lives only between updateWaitingCreate and updateWaitingFinish.
 * During that span, updateCall picks a screen from the call, and the tracker turns each screen
 * change into lifecycle pause and resume events.
 */
package app.telvelin

import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isAutoRetry
import com.kakao.wheel.domain.model.api.isReservation
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.di5.WheelKoinAware
import app.extension.getEventNameByCallType
import app.feedback.addNewTiaraEvent
import org.koin.core.component.inject
import session.SessionIdFetchAction

class WaitingScreenTracker : WheelKoinAware {
    /**
     * Holds the last non-null call passed to updateCall; event methods fall back to "unknown" or
     * "standard" while it is null.
     */
    private var call: WheelCall? = null
    /**
     * Non-null only between updateWaitingCreate and updateWaitingFinish, so calls to updateCall
     * and updateWaitingOnResume outside that span reach no tracker.
     */
    private var tracker: WaitingPageTracker? = null
    private val sessionIdFetchAction: SessionIdFetchAction by inject()

    init {
        updateCall(call)
    }

    fun addAdditionalCallEvent() {
        // Auto-retried calls log a separate event name and send no "name" entry; every other call
        // adds its call-type name, defaulting to "standard".
        if (call?.isAutoRetry() == true) {
            val props = mapOf(
                "call_id" to (call?.id ?: "unknown")
            )
            addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_배정완료_자동재배정_추가호출", customProps = props))
        } else {
            val props = mapOf(
                "call_id" to (call?.id ?: "unknown")
            )
            val eventMeta = mapOf(
                "name" to (call?.getEventNameByCallType() ?: "standard")
            )
            addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_배정완료_추가호출", customProps = props, customPropEntries = eventMeta))
        }
    }

    fun addCallCancelEvent() {
        if (call?.isAutoRetry() == true) {
            val props = mapOf(
                "call_id" to (call?.id ?: "unknown")
            )
            addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_배정완료_자동재배정_호출취소", customProps = props))
        } else {
            val props = mapOf(
                "call_id" to (call?.id ?: "unknown")
            )
            val eventMeta = mapOf(
                "name" to (call?.getEventNameByCallType() ?: "standard")
            )
            addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_배정완료_호출취소", customProps = props, customPropEntries = eventMeta))
        }
    }

    fun addCallCancelPopupYesNoEvent(positiveClicked: Boolean) {
        val eventMeta = mapOf(
            "type" to if (positiveClicked) "cancel" else "back"
        )
        val props = mapOf(
            "call_id" to (call?.id ?: "unknown")
        )
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_호출중_호출취소팝업_선택", customProps = props, customPropEntries = eventMeta))
    }

    fun addChatInputClickEvent() {
        val props = mapOf(
            "call_id" to (call?.id ?: "unknown")
        )
        val eventMeta = mapOf(
            "name" to (call?.getEventNameByCallType() ?: "standard")
        )
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_배정완료_채팅입력", customProps = props, customPropEntries = eventMeta))
    }

    fun addClickReserveInform() {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_배정완료_예약정보보기"))
    }

    fun addConfirmRedispatchEvent() {
        val props = mapOf(
            "call_id" to (call?.id ?: "unknown")
        )
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_배정완료_자동재배정_확인", customProps = props))
    }

    fun addHideUserNumberDialogShowEvent() {
        val eventMeta = mapOf(
            "name" to (call?.getEventNameByCallType() ?: "standard")
        )
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_배정완료_전화하기_안내팝업", customPropEntries = eventMeta))
    }

    fun addHomeClickEvent() {
        val eventMeta = mapOf(
            "name" to (call?.getEventNameByCallType() ?: "standard")
        )
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_배정완료_홈", customPropEntries = eventMeta))
    }

    fun addPhoneCallDriverEvent() {
        val props = mapOf(
            "call_id" to (call?.id ?: "unknown")
        )
        val eventMeta = mapOf(
            "name" to (call?.getEventNameByCallType() ?: "standard")
        )
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_배정완료_전화하기", customProps = props, customPropEntries = eventMeta))
    }

    fun addPresetChatClickEvent(id: Int) {
        val eventMeta = mapOf(
            "id" to id.toString(),
            "name" to (call?.getEventNameByCallType() ?: "standard")
        )
        // Unlike the other events, this one sets sectionName instead of name, and puts the preset
        // message id next to the call-type name.
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                sectionName = "대리_배정완료_간편메세지",
                customProps = mapOf("call_id" to (call?.id ?: "unknown")),
                customPropEntries = eventMeta
            )
        )
    }

    /**
     * A null call is ignored, so the previous call stays in place. A non-null call is stored and
     * forwarded, which can switch the tracked screen.
     */
    fun updateCall(call: WheelCall?) {
        if (call == null) return
        this.call = call
        tracker?.updateCall(call)
    }

    fun updateWaitingCreate() {
        // The new tracker starts with no screen and no call, so no page view is emitted until the
        // next updateCall.
        tracker = WaitingPageTracker(
            mapOf(
                WaitingScreen.PostDispatch to "대리_배정완료",
                WaitingScreen.AutoRetry to "대리_자동재배정",
            )
        ).apply {
            registerLoggingObserver(WheelPlugin.analytics)
        }
    }

    fun updateWaitingFinish() {
        // The tracker is paused before it is dropped, so the screen it last showed is closed out.
        tracker?.finish()
        tracker = null
    }

    fun updateWaitingOnResume() {
        // This only lifts the pause gate; no lifecycle event fires until the next screen change.
        tracker?.onResume()
    }

    enum class WaitingScreen {
        PostDispatch,
        AutoRetry,
    }

    /**
     * Acts as its own lifecycle owner. Its LifecycleRegistry state, moved by onStatsChanged and
     * finish, marks when the named screen is shown or hidden.
     */
    private class WaitingPageTracker(
        val stateMap: Map<WaitingScreen, String>
    ) : ScreenTrackable {
        override val lifecycle: LifecycleRegistry = LifecycleRegistry(this)
        override val supportingScreenTypes: Set<ScreenType>
            get() = setOf(ScreenType.TIARA)

        /**
         * Always either null or a key of stateMap, since onStatsChanged returns early for screens
         * missing from the map.
         */
        var lastScreen: WaitingScreen? = null
        /**
         * Set by finish and cleared by onResume; while it is true, screen changes are dropped.
         */
        private var paused = false
        private var call: WheelCall? = null

        fun finish() {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            paused = true
            // With lastScreen null, screenName reads "unknown" and a later call to onStatsChanged
            // treats the next screen as new.
            lastScreen = null
        }

        override val pageViewCustomProperties: Map<String, String> get() {
            return call?.let {
                mapOf(
                    "is_reservation" to if (it.isReservation()) "yes" else "no"
                )
            } ?: super.pageViewCustomProperties
        }

        override val pageViewMeta: Map<String, String> get() {
            return call?.let { mapOf(
                "name" to (it.getEventNameByCallType() ?: "standard")
            ) } ?: super.pageViewMeta
        }

        override val screenName: String get() {
            // For example, PostDispatch maps to "대리_배정완료". A null lastScreen gives "unknown".
            return lastScreen?.let { stateMap[it] } ?: "unknown"
        }

        fun WheelCall.getWaitingScreenType(): WaitingScreen {
            // Auto-retry takes priority; every other status, including USER_WAITING and
            // DRIVER_ARRIVED, maps to PostDispatch.
            return when {
                isAutoRetry() -> WaitingScreen.AutoRetry
                status == WheelCall.Status.USER_WAITING || status == WheelCall.Status.DRIVER_ARRIVED -> WaitingScreen.PostDispatch
                else -> WaitingScreen.PostDispatch
            }
        }

        fun onResume() {
            paused = false
        }

        // Pauses the previously tracked screen and resumes the new one when the screen changes.
        fun onStatsChanged(screen: WaitingScreen) {
            // Returning early while paused keeps a finished tracker from reopening a screen.
            if (paused) return
            if (!stateMap.containsKey(screen)) return

            val oldScreen = lastScreen
            // Repeating the same screen sends no events, so repeated call updates do not log
            // duplicate page views.
            if (oldScreen == screen) return

            if (oldScreen == null || stateMap.containsKey(oldScreen)) {
                // For example, going from PostDispatch to AutoRetry pauses the lifecycle first and
                // then resumes it with screenName "대리_자동재배정". On the first call, ON_PAUSE lifts
                // the registry from its initial state up to STARTED.
                lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            }

            // lastScreen is set before ON_RESUME, so observers read the new screenName.
            lastScreen = screen
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }

        fun updateCall(call: WheelCall) {
            // The call is stored before the screen switch, so the pageViewCustomProperties and
            // pageViewMeta getters see it.
            this.call = call
            onStatsChanged(call.getWaitingScreenType())
        }
    }

}
