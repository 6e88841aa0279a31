/*
 * Tracks the driving-complete and driver-rating screen: it logs button, payment and rating events
 * and drives a page-view lifecycle for analytics. The nested screen owns a LifecycleRegistry
 * registered with the plugin's analytics logger. The outer tracker's screenType is delegated to
 * ScreenTypeProperty, which hands each new value to that screen. Construction sets the type to
 * DrivingComplete and logs payment events at once. Starting a rating clears the type, which
 * changes what the close button reports.
 */
package app.telvelin

import analytics2.ABTestProvider
import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.ScreenTrackable
import app.extension.getEventNameByCallType
import app.feedback.addNewTiaraEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.kakao.wheel.domain.model.api.RatingPoint
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.vertical.plugin.WheelPlugin

class RatingDriverTracker(var call: WheelCall, val abTest: ABTestProvider) : app.di5.WheelKoinAware {
    class RatingDriverScreen(
            val call: WheelCall? = null,
            val abTest: ABTestProvider
    ) : ScreenTrackable {

        override val lifecycle = LifecycleRegistry(this)

        /**
         * Uses "standard" as the page name when no call was given.
         */
        override val pageViewMeta: Map<String, String> get() {
            return mapOf(
                    "name" to (call?.getEventNameByCallType() ?: "standard")
            )
        }

        private var finished = false

        private var screenType: ScreenType? = null

        override val supportingScreenTypes: Set<analytics2.ScreenType> = setOf(
                analytics2.ScreenType.TIARA
        )

        override val screenName: String get() = "대리_운행완료"

        fun onResume() {
            finished = false
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }

        fun onPause() {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }

        fun finish() {
            finished = true
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }

        fun updateScreenType(screenType: ScreenType?) {
            // A real change pauses under the old type and resumes under the new one, including a
            // change to null.
            if (this.screenType != screenType) {
                onPause()
                this.screenType = screenType
                onResume()
            }
        }
    }

    enum class ScreenType(val value: String) {
        DrivingComplete("대리_운행완료")
    }

    /**
     * Declared before screenType and the init block, so the delegate exists when init first
     * assigns the type.
     */
    private val screenTypeProperty =
            ScreenTypeProperty(this)

    private var screenType: ScreenType? by screenTypeProperty

    internal var pageTracker: RatingDriverScreen? = null

    init {
        // pageTracker must be set before showDrivingComplete below. The delegate's callback
        // reaches the screen through pageTracker, so a null there would skip the first resume.
        pageTracker = RatingDriverScreen(call, abTest).apply {
            registerLoggingObserver(WheelPlugin.analytics)
        }

        showDrivingComplete(false)
        logPaymentEvents()
    }

    private fun logPaymentEvents() {
        // A null payment or amount counts as 0. Only a positive coupon discount (e.g. 2000) or
        // positive point use logs its event, once per tracker, at construction.
        if ((call.payment?.discount ?: 0) > 0) {
            addNewTiaraEvent(
                    TiaraEvent(name = "대리_운행완료_쿠폰할인금액_노출")
            )
        }

        if ((call.payment?.tpoint ?: 0) > 0) {
            addNewTiaraEvent(
                    TiaraEvent(name = "대리_운행완료_포인트_노출")
            )
        }
    }

    /**
     * The value is set to DrivingComplete, or cleared once rating starts. Setting it again when
     * it is already current causes no lifecycle change.
     */
    private fun showDrivingComplete(isStartRating: Boolean) {
        screenType = if (isStartRating) null else ScreenType.DrivingComplete
    }

    fun addCloseButtonEvent() {
        addNewTiaraEvent(
                TiaraEvent(name = "대리_운행완료_홈으로",
                        customPropEntries = mapOf(
                                "type" to if (screenType == ScreenType.DrivingComplete) "completed" else "rating"
                        )
                )
        )
    }

    fun addRatingDriverEvent(from: String, rating: Int) {
        addNewTiaraEvent(
                TiaraEvent(name = "대리_평가_평가완료",
                        customProps = mapOf(
                                "name" to (call.getEventNameByCallType()),
                                "id" to call.id,
                                "category" to from,
                                "score" to rating.toString()
                        )
                )
        )
    }

    fun addRatinngPointEvent(ratingPoints: List<RatingPoint>) {
        // An empty list logs nothing; otherwise one event is logged per rating point, keyed by its
        // name.
        if (ratingPoints.isEmpty()) return

        ratingPoints.forEach {
            addNewTiaraEvent(
                    TiaraEvent(name = "대리_평가_평가항목",
                            customPropEntries = mapOf(
                                    "type" to it.name
                            )
                    )
            )
        }
    }

    fun addShowPaymentPopupEvent() {
        addNewTiaraEvent(
                TiaraEvent(name = "대리_운행완료_영수증펼치기",
                        customProps = mapOf(
                                "name" to (call.getEventNameByCallType())
                        ))
        )
    }

    fun addStartRatingDriverEvent() {
        addNewTiaraEvent(
                TiaraEvent(
                        name = "대리_운행완료_평가하기"
                )
        )

        // Runs after the event is logged. Clearing the type makes the screen pause and resume
        // again with no type.
        showDrivingComplete(true)
    }

    /**
     * Both forward to the screen when it exists; the screen's onResume also resets its finished
     * flag.
     */
    fun onPause() {
        pageTracker?.onPause()
    }

    fun onResume() {
        pageTracker?.onResume()
    }
}
