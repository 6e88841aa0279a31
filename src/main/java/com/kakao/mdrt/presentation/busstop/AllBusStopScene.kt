/*
 * Models which bus stop scene is shown: none, or a region's route group whose stops and path stay
 * null until given.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.AllBusStops
import app.booking8.AllBusStopsPath

sealed class AllBusStopScene {
    data object None : AllBusStopScene()

    data class AllBusStop(
        val regionId: Long,
        val routeGroupId: Long,
        val allBusStops: AllBusStops? = null,
        val allBusStopsPath: AllBusStopsPath? = null
    ) : AllBusStopScene()
}
