package app.map.booking

import com.airbnb.mvrx.Async
import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState

object BoardingSuccessUpdater : (MapState, Async<LocationState.MapPanning>) -> MapState {
    override fun invoke(state: MapState, async: Async<LocationState.MapPanning>): MapState {
        // Clears popBottomSheet and resets mapPanningCameraMoved on every call, whatever async holds.
        return state.copy(bottomSheet = async, popBottomSheet = null, mapPanningCameraMoved = false)
    }
}
