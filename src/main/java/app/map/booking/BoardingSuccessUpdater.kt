package app.map.booking

import M5.b_2
import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState

object BoardingSuccessUpdater : (MapState, b_2<LocationState.MapPanning>) -> MapState {
    override fun invoke(state: MapState, async: b_2<LocationState.MapPanning>): MapState {
        // Clears previousBottomSheet and resets isMapMoving on every call, whatever async holds.
        return state.copy(popBottomSheet = async, previousBottomSheet = null, isMapMoving = false)
    }
}
