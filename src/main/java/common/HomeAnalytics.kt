package common

import app.parking3.ParkingManager
import com.kakao.parking.domain.model.FilterResult
import com.kakao.parking.domain.model.RecommendParkingLot
import onsite.OnSiteApply

/**
 * The older parking home's analytics: its clicks and the lots it showed, sent through the parking
 * plugin's tracker. The lots shown are kept and sent once as one event when the screen pauses.
 */
class HomeAnalytics {

    private val tracker get() = ParkingManager.delegate.parkingContextTracker

    private val displayedLots = linkedSetOf<String>()

    fun log(actionName: String, meta: Map<String, Any?>? = null) {
        tracker.trackClickEvent(
            page = PAGE,
            actionName = actionName,
            clickLayer1 = actionName,
            eventMeta = meta,
            section = SECTION,
        )
    }

    /** Marks the lots put on the map as shown. */
    fun displayHomeMarker(lots: List<RecommendParkingLot>) {
        displayedLots += lots.map { it.id }
    }

    /** Sends the lots shown since the last call, if any. */
    fun sendLotInfos() {
        if (displayedLots.isEmpty()) return
        tracker.trackPageView(
            page = PAGE,
            actionName = "주차_홈_주차장노출",
            eventMeta = mapOf("lot_ids" to displayedLots.joinToString(",")),
            section = SECTION,
        )
        displayedLots.clear()
    }

    fun clickFreeParkingInfo(isSearchResult: Boolean?, lot: RecommendParkingLot) {
        log("주차_홈_무료주차정보선택", mapOf("lot_id" to lot.id, "search" to (isSearchResult == true)))
    }

    fun clickMarker(lot: RecommendParkingLot, isSearchResult: Boolean?) {
        log("주차_홈_마커선택", mapOf("lot_id" to lot.id, "marker" to lot.marker.log, "search" to (isSearchResult == true)))
    }

    fun clickOnSiteApply(apply: OnSiteApply) {
        val type = when (apply) {
            is OnSiteApply.Pick -> "pick"
            is OnSiteApply.Pass -> "pass"
        }
        log("주차_홈_현장결제신청선택", mapOf("type" to type))
    }

    fun applyFilter(filter: FilterResult) {
        log(
            "주차_홈_필터적용",
            mapOf("day" to filter.day.name, "hour" to filter.hour, "types" to filter.getFilterValue()),
        )
    }

    private companion object {
        const val PAGE = "주차_홈"
        const val SECTION = "parking"
    }
}
