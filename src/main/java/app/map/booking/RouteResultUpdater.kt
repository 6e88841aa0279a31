package app.map.booking

import com.airbnb.mvrx.Async
import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState

object RouteResultUpdater : (MapState, Async<LocationState.PassengerInfo>) -> MapState {
    override fun invoke(state: MapState, async: Async<LocationState.PassengerInfo>): MapState {
        // Unlike the boarding updaters, this leaves mapPanningCameraMoved as it was.
        return state.copy(bottomSheet = async, popBottomSheet = null)
    }
}
