/*
 * Sends Tiara analytics for the consignment origin and destination search screens. One
 * SearchScreenLogger, built by updateSearchCreate and registered with ConsignPlugin.analytics,
 * turns search-screen changes and pause/resume calls into lifecycle events for page-view tracking.
 * The named event methods each send a single event tagged with the current session id. onPause,
 * onResume and updateSearchStatusChanged do nothing until updateSearchCreate has stored a logger
 * in activeLogger.
 */
package app.consignment.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.call.usecase.SessionIdProvider
import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import screen.SearchType
import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.consignment.vertical.ConsignKoinComponent
import com.kakao.consignment.vertical.ConsignPlugin
import com.kakao.t.library.core.model.SearchTarget
import org.koin.core.component.inject

object ConsignSearchTracker : ConsignKoinComponent {
    private val sessionService: SessionIdProvider by inject()
    /**
     * Null until the first updateSearchCreate call, and replaced by a new logger on each later
     * call, so the forwarding methods below act only on the latest one.
     */
    private var activeLogger: SearchScreenLogger? = null

    fun onPause() {
        activeLogger?.onPause()
    }

    fun onResume() {
        activeLogger?.onResume()
    }

    /**
     * Every target other than SearchTarget.Origin maps to DESTINATION_SEARCH.
     */
    fun SearchTarget.toSearchScreenType(): SearchType {
        return if (this == SearchTarget.Origin) {
            SearchType.ORIGIN_SEARCH
        } else {
            SearchType.DESTINATION_SEARCH
        }
    }

    /**
     * Only ORIGIN_SEARCH and DESTINATION_SEARCH get screen names here, so the logger ignores any
     * other SearchType passed to updateSearchStatusChanged. The logger is registered with the
     * analytics observer before it is stored.
     */
    fun updateSearchCreate() {
        with(
            SearchScreenLogger(
                mapOf(
                    SearchType.ORIGIN_SEARCH to "탁송_접수전_출발지입력_출발지검색",
                    SearchType.DESTINATION_SEARCH to "탁송_접수전_도착지입력_도착지검색"
                )
            )
        ) {
            registerLoggingObserver(ConsignPlugin.analytics)
            activeLogger = this
        }
    }

    fun updateSearchStatusChanged(searchScreen: SearchType) {
        activeLogger?.onStatsChanged(searchScreen)
    }

    /**
     * The enum name is lowercased for the "type" entry, so POI_AUTO is sent as "poi_auto". The
     * session id is read again on every call.
     */
    fun 탁송_접수전_도착지입력_도착지검색_검색결과선택(type: SearchSelectionType) {
        val typeMap = mapOf("type" to type.name.lowercase())
        addNewTiaraEvent(
            TiaraEvent(
                name = "탁송_접수전_도착지입력_도착지검색_검색결과선택",
                customPropEntries = mapOf("session_id" to sessionService.invoke()),
                customBoolPropMap = typeMap
            )
        )
    }

    fun 탁송_접수전_도착지입력_도착지검색_검색결과없음() {
        addNewTiaraEvent(
            TiaraEvent(
                name = "탁송_접수전_도착지입력_도착지검색_검색결과없음",
                customPropEntries = mapOf("session_id" to sessionService.invoke())
            )
        )
    }

    fun 탁송_접수전_도착지입력_도착지검색_검색결과없음_신규등록() {
        addNewTiaraEvent(
            TiaraEvent(
                name = "탁송_접수전_도착지입력_도착지검색_검색결과없음_신규등록",
                customPropEntries = mapOf("session_id" to sessionService.invoke())
            )
        )
    }

    /**
     * A null source sends no event at all. Otherwise the source name is lowercased into "type",
     * the same way as the selection events.
     */
    fun 탁송_접수전_도착지입력_도착지검색_도착(source: LocationRequest.LocationSource?) {
        if (source == null) {
            return
        }
        val typeMap = mapOf("type" to source.name.lowercase())
        addNewTiaraEvent(
            TiaraEvent(
                name = "탁송_접수전_도착지입력_도착지검색_도착",
                customPropEntries = mapOf("session_id" to sessionService.invoke()),
                customBoolPropMap = typeMap
            )
        )
    }

    fun 탁송_접수전_도착지입력_도착지검색_편집() {
        addNewTiaraEvent(
            TiaraEvent(
                name = "탁송_접수전_도착지입력_도착지검색_편집",
                customPropEntries = mapOf("session_id" to sessionService.invoke())
            )
        )
    }

    fun 탁송_접수전_출발지입력_출발지검색_검색결과선택(type: SearchSelectionType) {
        val typeMap = mapOf("type" to type.name.lowercase())
        addNewTiaraEvent(
            TiaraEvent(
                name = "탁송_접수전_출발지입력_출발지검색_검색결과선택",
                customPropEntries = mapOf("session_id" to sessionService.invoke()),
                customBoolPropMap = typeMap
            )
        )
    }

    fun 탁송_접수전_출발지입력_출발지검색_검색결과없음() {
        addNewTiaraEvent(
            TiaraEvent(
                name = "탁송_접수전_출발지입력_출발지검색_검색결과없음",
                customPropEntries = mapOf("session_id" to sessionService.invoke())
            )
        )
    }

    fun 탁송_접수전_출발지입력_출발지검색_검색결과없음_신규등록() {
        addNewTiaraEvent(
            TiaraEvent(
                name = "탁송_접수전_출발지입력_출발지검색_검색결과없음_신규등록",
                customPropEntries = mapOf("session_id" to sessionService.invoke())
            )
        )
    }

    /**
     * Mirrors the destination version: a null source returns before any event is built.
     */
    fun 탁송_접수전_출발지입력_출발지검색_출발(source: LocationRequest.LocationSource?) {
        if (source == null) {
            return
        }
        val typeMap = mapOf("type" to source.name.lowercase())
        addNewTiaraEvent(
            TiaraEvent(
                name = "탁송_접수전_출발지입력_출발지검색_출발",
                customPropEntries = mapOf("session_id" to sessionService.invoke()),
                customBoolPropMap = typeMap
            )
        )
    }

    fun 탁송_접수전_출발지입력_출발지검색_편집() {
        addNewTiaraEvent(
            TiaraEvent(
                name = "탁송_접수전_출발지입력_출발지검색_편집",
                customPropEntries = mapOf("session_id" to sessionService.invoke())
            )
        )
    }

    /**
     * A screen tracker whose screenName and page-view properties are computed from lastScreen. Its
     * own LifecycleRegistry carries the pause and resume signals to the registered analytics
     * observer.
     */
    private class SearchScreenLogger(val stateMap: Map<SearchType, String>) :
        ScreenTrackable {
        private val lifecycleRegistry = LifecycleRegistry(this)
        override val lifecycle: LifecycleRegistry get() = lifecycleRegistry
        var lastScreen: SearchType? = null
        /**
         * The session id is attached only while lastScreen is a key of stateMap. Before the first
         * accepted state change lastScreen is null, so the interface default is used.
         */
        override val pageViewCustomProperties: Map<String, String>
            get() =
                if (stateMap.containsKey(lastScreen)) mapOf("session_id" to sessionService.invoke())
                else super.pageViewCustomProperties
        override val supportingScreenTypes: Set<ScreenType>
            get() = setOf(ScreenType.TIARA)

        /**
         * Falls back to "unknown" while lastScreen is null.
         */
        override val screenName: String
            get() = stateMap[lastScreen] ?: "unknown"

        fun onPause() = lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onResume() = lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

        /**
         * Screens missing from stateMap are dropped, and a repeat of the current screen changes
         * nothing. lastScreen only ever holds mapped keys, so the pause branch runs on every real
         * switch. For example, going from ORIGIN_SEARCH to DESTINATION_SEARCH sends ON_PAUSE while
         * lastScreen is still ORIGIN_SEARCH. It then sends ON_RESUME after the update, when
         * screenName already reads the destination name.
         */
        fun onStatsChanged(screen: SearchType) {
            if (stateMap.containsKey(screen).not()) return
            if (lastScreen != screen) {
                // 기존 페이지가 등록된 이벤트라면 stop
                if (this.lastScreen == null || stateMap.containsKey(lastScreen)) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                this.lastScreen = screen
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }
        }
    }

    /**
     * Each name is lowercased to form the "type" value of the 검색결과선택 events.
     */
    enum class SearchSelectionType {
        POI_AUTO, POI_RESULT, ADDRESS
    }
}
