/*
 * Logs analytics for the reservation detail screen. Button and fare adjustment events go straight
 * to addNewTiaraEvent, while page views come from a private ScreenTrackable holder. The holder
 * turns each call's status into one of three screen types and restarts its lifecycle whenever that
 * type changes. The tracker keeps the latest call and forwards it to the holder once create has
 * built one. Finish pauses the holder and drops it, so later updates only change the stored call
 * until the next create.
 */
package app.telvelin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.di5.WheelKoinAware
import app.feedback.addNewTiaraEvent
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isAutoRetry
import com.kakao.wheel.vertical.plugin.WheelPlugin

class ReserveDetailTracker(call: WheelCall) : WheelKoinAware {

    private var screen: ReserveScreenTracker? = null

    var call: WheelCall = call
        set(value) {
            field = value
        }

    init {
        updateCall(call)
    }

    /**
     * Null is ignored; a non-null call is stored and, if a screen exists, may trigger a new page
     * view through its status check.
     */
    fun updateCall(call: WheelCall?) {
        if (call == null) return
        this.call = call
        screen?.updateCall(call)
    }

    fun updateReserveCreate() {
        // The screen receives the call here; a later updateCall on this tracker forwards to an
        // existing screen.
        screen = ReserveScreenTracker().apply {
            registerLoggingObserver(WheelPlugin.analytics)
            updateCall(call)
        }
    }

    fun updateReserveOnResume() {
        screen?.onResume()
    }

    /**
     * After this, resume does nothing and updateCall only stores the call until
     * updateReserveCreate runs again.
     */
    fun updateReserveFinish() {
        screen?.finish()
        screen = null
    }

    fun addClickHomeEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_예약상세_대리홈")
        )
    }

    fun addClickCancelReserveCall() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_예약상세_예약취소")
        )
    }

    fun addClickConnectCustomerCenter() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_예약상세_고객센터연결")
        )
    }

    /**
     * The retry fare is compared with the recommended fare, for example 12000 against 10000 gives
     * "ai_up", 8000 gives "ai_down" and equal fares give "current".
     */
    fun addClickReserveRetryButtonEvent(retryFare: Int, recommendFare: Int) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "대리_예약상세_요금조정_요금조정해보기",
                customPropEntries = mapOf("ai_type" to when {
                    retryFare > recommendFare -> "ai_up"
                    retryFare < recommendFare -> "ai_down"
                    else -> "current"
                }),
            )
        )
    }

    fun addShowReserveRetryEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_예약상세_요금조정_노출")
        )
    }

    private class ReserveScreenTracker : ScreenTrackable {

        private val screenLifecycle = LifecycleRegistry(this)

        override val lifecycle: LifecycleRegistry
            get() = screenLifecycle

        /**
         * Null means no page view has been reported since creation or since finish, so the next
         * screen type always counts as a change.
         */
        var lastScreen: ReserveScreenType? = null
        /**
         * Set only by finish and cleared only by onResume; while set, status changes report
         * nothing.
         */
        private var paused: Boolean = false
        private var currentCall: WheelCall? = null

        override val screenName: String get() = "대리_예약상세"

        override val supportingScreenTypes: Set<ScreenType> get() = setOf(ScreenType.TIARA)

        /**
         * Without a call the inherited page view meta is used; otherwise "type" carries the
         * reserve type label of the current call.
         */
        override val pageViewMeta: Map<String, String> get() {
            return currentCall?.let {
                mapOf("type" to it.getEventNameByReserveType())
            } ?: super.pageViewMeta
        }

        /**
         * The call is stored before the status check so that a page view it triggers reads the new
         * call's type label.
         */
        fun updateCall(call: WheelCall) {
            currentCall = call
            onStatsChanged(call.getReserveScreenType())
        }

        /**
         * Only clears the paused flag; it sends no lifecycle event, so a page view comes only from
         * a later screen type change.
         */
        fun onResume() {
            paused = false
        }

        /**
         * DISPATCHING with auto retry gives "re_dispatching", the three waiting statuses give
         * "reserved", and any other status, including DISPATCHING without auto retry, gives
         * "dispatching"; this matches getReserveScreenType case by case.
         */
        fun WheelCall.getEventNameByReserveType(): String {
            return when {
                status == WheelCall.Status.DISPATCHING && isAutoRetry() -> "re_dispatching"
                status == WheelCall.Status.RESERVED ||
                    status == WheelCall.Status.USER_WAITING ||
                    status == WheelCall.Status.DRIVER_ARRIVED -> "reserved"
                else -> "dispatching"
            }
        }

        /**
         * Uses the same conditions as getEventNameByReserveType, so the screen type and the page
         * view label always agree.
         */
        fun WheelCall.getReserveScreenType(): ReserveScreenType {
            return when {
                status == WheelCall.Status.DISPATCHING && isAutoRetry() -> ReserveScreenType.AutoRetry
                status == WheelCall.Status.RESERVED ||
                    status == WheelCall.Status.USER_WAITING ||
                    status == WheelCall.Status.DRIVER_ARRIVED -> ReserveScreenType.Reserved
                else -> ReserveScreenType.Dispatching
            }
        }

        /**
         * Resetting lastScreen means that, once resumed, the next call counts as a change even if
         * its type is the same as before.
         */
        fun finish() {
            screenLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            paused = true
            lastScreen = null
        }

        // A changed screen type is reported as a new page view, unless the screen is finished.
        fun onStatsChanged(screen: ReserveScreenType) {
            if (paused) return
            // For example Dispatching followed by Reserved restarts the lifecycle, while a second
            // Reserved update does nothing.
            if (lastScreen != screen) {
                // ON_PAUSE targets STARTED, which moves the registry up from INITIALIZED on
                // first use or down from RESUMED on a change, so the next ON_RESUME is a real
                // move to RESUMED.
                screenLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                lastScreen = screen
                screenLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }
        }
    }

    /**
     * Each value is one of the page view states the holder tells apart.
     */
    enum class ReserveScreenType {
        Dispatching,
        AutoRetry,
        Reserved,
    }
}
