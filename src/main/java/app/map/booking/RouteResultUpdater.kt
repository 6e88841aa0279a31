package app.map.booking

import M5.b_2
import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState

object RouteResultUpdater : (MapState, b_2<LocationState.PassengerInfo>) -> MapState {
    override fun invoke(state: MapState, async: b_2<LocationState.PassengerInfo>): MapState {
        // Unlike the boarding updaters, this leaves isMapMoving as it was.
        return state.copy(popBottomSheet = async, previousBottomSheet = null)
    }
}
