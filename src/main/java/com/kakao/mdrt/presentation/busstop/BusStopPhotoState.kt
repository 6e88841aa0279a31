/*
 * Mavericks state for the photo screen, holding the scene to show, an error action and the async
 * bus stop load.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking7.Destination
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.booking8.BusStop

data class BusStopPhotoState(
    val scene: BusStopScene,
    val action: BusStopMapError = BusStopMapError.BusStopMapNoError,
    val busStopResponse: Async<BusStop> = Uninitialized,
) : MavericksState {
    /**
     * Set once per instance, so each copied state recomputes it from its own response.
     */
    val isLoading: Boolean = busStopResponse is Loading

    constructor(args: Destination.BusStopPhoto) : this(
        scene = BusStopScene.BusStopPhotoContent(args.title),
    )
}
