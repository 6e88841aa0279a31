/*
 * Mavericks state for the bus stop map: the shown scene, the last load result, and the async fetch
 * of a bus path scene.
 */
package com.kakao.mdrt.presentation.busstop

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class BusStopMapState(
    val scene: BusStopMapScene = BusStopMapScene.BusStopMapNone,
    val action: LoadResult = LoadResult.None,
    val fetchBusPathOnBusStopMap: Async<BusStopMapScene> = Uninitialized,
) : MavericksState {

    /**
     * Computed when the state is built, and true only while the fetch is Loading.
     */
    val isLoading = fetchBusPathOnBusStopMap is Loading

}
