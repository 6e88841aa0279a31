/*
 * Stores an async map-panning result as the bottom sheet, clears popBottomSheet and resets
 * mapPanningCameraMoved, the same change BoardingSuccessUpdater makes.
 */
package app.map.booking

import com.airbnb.mvrx.Async
import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState

object BoardingSuccessRetryUpdater : (MapState, Async<LocationState.MapPanning>) -> MapState {
    override fun invoke(state: MapState, async: Async<LocationState.MapPanning>): MapState {
        return state.copy(bottomSheet = async, popBottomSheet = null, mapPanningCameraMoved = false)
    }
}
