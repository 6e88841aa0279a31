package app.map.booking

import com.airbnb.mvrx.Async
import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState

object BoardingSuccessUpdater : (MapState, Async<LocationState.MapPanning>) -> MapState {
    override fun invoke(state: MapState, async: Async<LocationState.MapPanning>): MapState {
        // Clears previousBottomSheet and resets isMapMoving on every call, whatever async holds.
        return state.copy(popBottomSheet = async, previousBottomSheet = null, isMapMoving = false)
    }
}
