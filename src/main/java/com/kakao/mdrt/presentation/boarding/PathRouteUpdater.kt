/*
 * State reducer: applying it copies the incoming state and replaces only busRouteFromBus, using
 * the view model's result for the captured route's path and the captured bus location.
 */
package com.kakao.mdrt.presentation.boarding

import app.booking8.BusLocation
import app.booking8.BusRoute

class PathRouteUpdater(
    private val viewModel: BoardingMapViewModel,
    private val busRoute: BusRoute,
    private val busLocation: BusLocation,
) : (BoardingMapState) -> BoardingMapState {
    override fun invoke(setState: BoardingMapState): BoardingMapState =
        setState.copy(
            busRouteFromBus =
                viewModel.getBusRouteFromBus(busRoute.path, busLocation),
        )
}
