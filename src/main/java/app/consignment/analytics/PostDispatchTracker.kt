/*
 * Builds one screen-tracking object for the consignment screens shown after dispatch, and records
 * tap events on them. updatePostDispatchCreate replaces the stored PostDispatchScreen and sets its
 * retry status and starting screen from the ConsignCall. updatePostDispatchStatusChanged then
 * switches between the assigned and driving screens, while onPause/onResume forward host lifecycle
 * changes. These forwarding calls do nothing until updatePostDispatchCreate has run once. The
 * event functions do not touch that state and only pass a named TiaraEvent to addNewTiaraEvent.
 */
package app.consignment.analytics

import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import androidx.lifecycle.LifecycleRegistry
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.isAutoRetry
import com.kakao.consignment.vertical.ConsignPlugin

object PostDispatchTracker {
    /**
     * Holds the current dispatch screen and retry status for one consignment and exposes them
     * through ScreenTrackable; stateMap gives the screen name for each DispatchScreenType it
     * tracks.
     */
    private class PostDispatchScreen(val stateMap: Map<DispatchScreenType, String>) : ScreenTrackable {
        var lastScreen: DispatchScreenType? = null
        var status: RetryType = RetryType.New

        override val lifecycle = LifecycleRegistry(this)

        /**
         * A null or unmapped lastScreen yields "unknown".
         */
        override val screenName: String
            get() = stateMap[lastScreen] ?: "unknown"

        override val supportingScreenTypes: Set<ScreenType>
            get() = setOf(ScreenType.TIARA)

        override val pageViewCustomProperties: Map<String, String>
            get() = if (stateMap.containsKey(lastScreen)) {
                mapOf("screen_type" to status.value)
            } else {
                super.pageViewCustomProperties
            }

        fun onPause() {
            lifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
        }

        fun onResume() {
            lifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
        }

        /**
         * Switching to a different mapped screen dispatches ON_PAUSE while screenName still
         * reports the old screen, then sets lastScreen and dispatches ON_RESUME under the new
         * name; the same screen again, or an unmapped one, does nothing. Example: PostDispatch to
         * Driving pauses on 탁송_배정완료, then resumes on 탁송_운행중.
         */
        fun onStatsChanged(screen: DispatchScreenType) {
            if (stateMap.containsKey(screen) && this.lastScreen != screen) {
                if (this.lastScreen == null || (this.lastScreen in stateMap)) {
                    lifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
                }

                this.lastScreen = screen

                lifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
            }
        }
    }

    /**
     * 탁송 상태
     * 탁송 배정이 완료되면 Post Dispatch 화면으로, 탁송이 시작되면 Driving 화면으로 업데이트합니다.
     */
    enum class DispatchScreenType {
        PostDispatch, // 탁송 배정 완료
        Driving, // 탁송 운행 중
    }

    enum class RetryType(val value: String) {
        New("new"),
        Retry("retry"),
        AutoRetry("auto_retry"),
    }

    private var currentScreen: PostDispatchScreen? = null

    fun onPause() {
        currentScreen?.onPause()
    }

    fun onResume() {
        currentScreen?.onResume()
    }

    fun updatePostDispatchCreate(call: ConsignCall) {
        currentScreen = PostDispatchScreen(
            mapOf(
                DispatchScreenType.PostDispatch to "탁송_배정완료",
                DispatchScreenType.Driving to "탁송_운행중",
            )
        ).apply {
            registerLoggingObserver(ConsignPlugin.analytics)
            // Auto-retry takes precedence over the count: isAutoRetry true gives AutoRetry even at
            // retryCount 0; otherwise 0 gives New and any other count, e.g. 2, gives Retry.
            status = when {
                call.isAutoRetry -> RetryType.AutoRetry
                call.retryCount == 0 -> RetryType.New
                else -> RetryType.Retry
            }
            // Starts on PostDispatch and moves to Driving only for DRIVING or DRIVING_PARKING; the
            // field is set directly, so no lifecycle event is dispatched until onResume or a
            // status change.
            lastScreen = DispatchScreenType.PostDispatch
            when (call.status) {
                ConsignCall.Status.DRIVING,
                ConsignCall.Status.DRIVING_PARKING ->
                    lastScreen = DispatchScreenType.Driving

                else -> Unit
            }
        }
    }

    /**
     * false maps to PostDispatch and true to Driving; does nothing before
     * updatePostDispatchCreate.
     */
    fun updatePostDispatchStatusChanged(isDriving: Boolean) {
        currentScreen?.onStatsChanged(
            if (isDriving) {
                DispatchScreenType.Driving
            } else {
                DispatchScreenType.PostDispatch
            }
        )
    }

    /**
     * 탁송 배정완료 화면에서 트래킹되는 이벤트 목록입니다.
     */
    fun 탁송_배정완료_메시지_발송() {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_배정완료_메시지_발송"))
    }

    fun 탁송_배정완료_운행정보공유() {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_배정완료_운행정보공유"))
    }

    fun 탁송_배정완료_전화하기() {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_배정완료_전화하기"))
    }

    fun 탁송_배정완료_접수취소_선택() {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_배정완료_접수취소_선택"))
    }

    fun 탁송_배정완료_추가접수() {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_배정완료_추가접수"))
    }

    fun 탁송_배정완료_홈() {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_배정완료_홈"))
    }

    /**
     * 탁송 운행중 화면에서 트래킹되는 이벤트 목록입니다.
     */
    fun 탁송_운행중_고객센터() {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_운행중_고객센터"))
    }

    /**
     * Records the bottom sheet direction as type=up or type=down.
     */
    fun 탁송_운행중_바텀시트(up: Boolean) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "탁송_운행중_바텀시트", customBoolPropMap = mapOf("type" to if (up) "up" else "down"))
        )
    }

    fun 탁송_운행중_바텀시트_영수증() {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_운행중_바텀시트_영수증"))
    }

    fun 탁송_운행중_운행정보공유() {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_운행중_운행정보공유"))
    }

    fun 탁송_운행중_전화하기() {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_운행중_전화하기"))
    }

    fun 탁송_운행중_추가접수() {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_운행중_추가접수"))
    }

    fun 탁송_운행중_홈() {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_운행중_홈"))
    }
}
