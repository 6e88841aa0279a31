/*
 * Logs analytics for the reservation cancel screen. Reason and button clicks go straight to
 * addNewTiaraEvent, while page views come from a private ScreenTrackable holder that has its own
 * LifecycleRegistry and is registered with WheelPlugin.analytics. Create builds that holder from
 * the tracker's current call and a penalty flag. Resume moves its lifecycle to RESUMED, and finish
 * sends ON_PAUSE and drops it. Resume and finish do nothing unless create has run since the last
 * finish.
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
import com.kakao.wheel.vertical.plugin.WheelPlugin

class ReserveCancelTracker(var call: WheelCall) : WheelKoinAware {

    private var reserveCancelScreen: CancelScreenHolder? = null

    /**
     * Each call builds a new holder, so the page view properties reflect the call and penalty flag
     * at this moment; a later change to call does not reach the holder.
     */
    fun updateReserveCancelCreate(isAfterPenalty: Boolean) {
        reserveCancelScreen = CancelScreenHolder().apply {
            registerLoggingObserver(WheelPlugin.analytics)
            updateCall(
                call = call,
                isAfterPenalty = isAfterPenalty,
            )
        }
    }

    /**
     * Clearing the reference after the pause makes later resume calls do nothing until the next
     * create.
     */
    fun updateReserveCancelFinish() {
        reserveCancelScreen?.finish()
        reserveCancelScreen = null
    }

    fun updateReserveCancelOnResume() {
        reserveCancelScreen?.onResume()
    }

    fun addSelectReason(reason: String) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "대리_예약취소_취소사유",
                customProps = mapOf("name" to reason),
            )
        )
    }

    fun addBackClickEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_예약취소_돌아가기")
        )
    }

    fun addCallCancelClickEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_예약취소_예약취소하기")
        )
    }

    private class CancelScreenHolder : ScreenTrackable {

        private val screenLifecycle = LifecycleRegistry(this)

        override val lifecycle: LifecycleRegistry
            get() = screenLifecycle

        private var call: WheelCall? = null
        private var afterPenalty = false

        override val screenName: String get() = "대리_예약취소"

        override val supportingScreenTypes: Set<ScreenType> get() = setOf(ScreenType.TIARA)

        /**
         * Computed on every read from the stored flag and call, so they show whatever updateCall
         * last set.
         */
        override val pageViewCustomProperties: Map<String, String> get() {
            return mapOf(
                "is_cancellation_fee" to when (afterPenalty) {
                    true -> "yes"
                    false -> "no"
                },
                "is_dispatched" to when (call?.status) {
                    WheelCall.Status.DISPATCHED,
                    WheelCall.Status.USER_WAITING,
                    WheelCall.Status.DRIVER_ARRIVED -> "yes"
                    else -> "no"
                },
            )
        }

        fun updateCall(
            call: WheelCall,
            isAfterPenalty: Boolean,
        ) {
            this.call = call
            this.afterPenalty = isAfterPenalty
        }

        fun onResume() {
            screenLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }

        fun finish() {
            screenLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
    }
}
