package app.map.booking

import M5.b_2
import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState

object ShowBoardingResultUpdater : (MapState, b_2<LocationState.MapPanning>) -> MapState {
    override fun invoke(state: MapState, async: b_2<LocationState.MapPanning>): MapState {
        // Same change as BoardingSuccessUpdater: replaces popBottomSheet, clears
        // previousBottomSheet and resets isMapMoving.
        return state.copy(popBottomSheet = async, previousBottomSheet = null, isMapMoving = false)
    }
}
