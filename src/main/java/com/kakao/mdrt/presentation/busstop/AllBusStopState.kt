/*
 * Holds the all-bus-stop screen state: the current scene, a fetch action and two asynchronous
 * responses. The argument constructor starts the scene from the destination's region and route
 * group.
 */
package com.kakao.mdrt.presentation.busstop

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.booking8.AllBusStops
import app.booking8.AllBusStopsPath
import app.booking7.Destination

data class AllBusStopState(
    val scene: AllBusStopScene = AllBusStopScene.None,

    val action: FetchState = FetchState.None,
    val allBusStopsResponse: Async<AllBusStops> = Uninitialized,
    val allBusStopsPathResponse: Async<AllBusStopsPath> = Uninitialized,
) : MavericksState {
    constructor(args: Destination.AllBusStop) : this(
        scene = AllBusStopScene.AllBusStop(args.regionId, args.routeGroupId),
    )

    /**
     * Only a Loading value in either response counts; any other value in both, such as
     * Uninitialized, means not loading.
     */
    val isLoading: Boolean
        get() = allBusStopsResponse is Loading || allBusStopsPathResponse is Loading
}
