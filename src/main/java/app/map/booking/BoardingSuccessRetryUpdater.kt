package app.map.booking

import M5.b_2
import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState

object BoardingSuccessRetryUpdater : (MapState, b_2<LocationState.MapPanning>) -> MapState {
    override fun invoke(state: MapState, async: b_2<LocationState.MapPanning>): MapState {
        // Produces the same state change as BoardingSuccessUpdater for the same inputs.
        return state.copy(popBottomSheet = async, previousBottomSheet = null, isMapMoving = false)
    }
}
