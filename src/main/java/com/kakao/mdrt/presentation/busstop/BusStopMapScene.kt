package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop
import app.routeline.RouteLineSegmentData

/**
 * A null route or stop list means none is known yet for this scene.
 */
sealed class BusStopMapScene {
    data object BusStopMapNone : BusStopMapScene()

    /**
     * @param routeLineSegmentDataList 상행/하행 가지고 있는 경우, 상행/하행 두개의 경로를 합침
     */
    data class BusStopMap(
        val initialBusStop: BusStop,
        val routeLineSegmentDataList: List<RouteLineSegmentData>? = null,
        val busStops: List<BusStop>? = null,
    ) : BusStopMapScene()
}
