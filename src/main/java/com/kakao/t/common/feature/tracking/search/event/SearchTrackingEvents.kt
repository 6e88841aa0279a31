package com.kakao.t.common.feature.tracking.search.event

/** Values the place search logs with its "장소_검색" event. */
object SearchTrackingEvents {

    /** Which point of the route is being searched (the "검색유형" parameter). */
    enum class SearchTargetType(val value: String) {
        ORIGIN("출발지"),
        DESTINATION("도착지"),
        WAYPOINT("경유지")
    }

    /** How the place was searched (the "검색방법" parameter). */
    enum class SearchMethodType(val value: String) {
        CATEGORY("카테고리")
    }
}
