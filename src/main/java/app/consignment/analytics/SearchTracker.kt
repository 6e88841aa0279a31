/*
 * Tracks the origin and destination search screens of the pre-booking consignment flow and records
 * edit events there. updateSearchCreate stores a fresh SearchScreen with no current screen,
 * updateSearchStatusChanged moves it between the two SearchType screens, and onPause/onResume
 * forward the host lifecycle. A session id from the injected SessionIdProvider is attached to page
 * views and to most events. Calls that forward to the screen do nothing before updateSearchCreate.
 */
package app.consignment.analytics

import app.call.usecase.SessionIdProvider
import com.kakao.consignment.vertical.ConsignKoinComponent
import com.kakao.consignment.vertical.ConsignPlugin
import org.koin.core.component.inject
import screen.SearchType
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

object SearchTracker : ConsignKoinComponent {
    /**
     * Unlike the dispatch screen, lastScreen starts null and is only set through onStatsChanged,
     * so screenName is "unknown" until the first status change.
     */
    private class SearchScreen(val stateMap: Map<SearchType, String>) : ScreenTrackable {
        var lastScreen: SearchType? = null

        override val lifecycle = LifecycleRegistry(this)

        override val screenName: String
            get() = stateMap[lastScreen] ?: "unknown"

        override val supportingScreenTypes: Set<ScreenType>
            get() = setOf(ScreenType.TIARA)

        override val pageViewCustomProperties: Map<String, String>
            get() = if (stateMap.containsKey(lastScreen)) {
                // The provider is invoked on each read, so the session id is the one current at
                // that moment, not the one from when the screen was created.
                mapOf("session_id" to sessionProvider.invoke())
            } else {
                super.pageViewCustomProperties
            }

        fun onPause() {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }

        fun onResume() {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }

        /**
         * A first change from null still dispatches ON_PAUSE before setting the screen and
         * dispatching ON_RESUME; any SearchType not in stateMap is ignored.
         */
        fun onStatsChanged(screen: SearchType) {
            if (stateMap.containsKey(screen) && this.lastScreen != screen) {
                if (this.lastScreen == null || (this.lastScreen in stateMap)) {
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }

                this.lastScreen = screen

                lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }
        }
    }

    private var currentScreen: SearchScreen? = null
    /**
     * Resolved lazily through Koin on first use, and shared by the screen's page-view properties
     * and the event functions.
     */
    private val sessionProvider: SessionIdProvider by inject()

    fun onPause() {
        currentScreen?.onPause()
    }

    fun onResume() {
        currentScreen?.onResume()
    }

    fun updateSearchCreate() {
        currentScreen = SearchScreen(
            mapOf(
                SearchType.ORIGIN_SEARCH to "탁송_접수전_출발지입력_출발지편집",
                SearchType.DESTINATION_SEARCH to "탁송_접수전_도착지입력_도착지편집",
            )
        ).apply {
            registerLoggingObserver(ConsignPlugin.analytics)
        }
    }

    fun updateSearchStatusChanged(searchScreen: SearchType) {
        currentScreen?.onStatsChanged(searchScreen)
    }

    // 탁송 접수전 Flow 화면에 대한 이벤트 목록입니다.
    fun 탁송_접수전_도착지입력_도착지검색_편집_삭제(selectAllChecked: Boolean) {
        // Sends two events per deletion: a plain one, then a select-all one carrying the session
        // id and type select_all or unselect.
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_접수전_도착지입력_도착지검색_편집_삭제"))
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_도착지입력_도착지검색_편집_삭제_전체선택",
                customProps = mapOf("session_id" to sessionProvider.invoke()),
                customBoolPropMap = mapOf("type" to if (selectAllChecked) "select_all" else "unselect")
            )
        )
    }

    /**
     * turnOn true gives type=on and false gives type=off, sent with the current session id.
     */
    fun 탁송_접수전_도착지입력_도착지검색_편집_추천활성화(turnOn: Boolean) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_도착지입력_도착지검색_편집_추천활성화",
                customProps = mapOf("session_id" to sessionProvider.invoke()),
                customBoolPropMap = mapOf("type" to if (turnOn) "on" else "off")
            )
        )
    }

    /**
     * Same two-event pattern as the destination deletion, for the origin search edit.
     */
    fun 탁송_접수전_출발지입력_출발지검색_편집_삭제(selectAllChecked: Boolean) {
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_접수전_출발지입력_출발지검색_편집_삭제"))
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_출발지입력_출발지검색_편집_삭제_전체선택",
                customProps = mapOf("session_id" to sessionProvider.invoke()),
                customBoolPropMap = mapOf("type" to if (selectAllChecked) "select_all" else "unselect")
            )
        )
    }

    fun 탁송_접수전_출발지입력_출발지검색_편집_추천활성화(turnOn: Boolean) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_출발지입력_출발지검색_편집_추천활성화",
                customProps = mapOf("session_id" to sessionProvider.invoke()),
                customBoolPropMap = mapOf("type" to if (turnOn) "on" else "off")
            )
        )
    }
}
