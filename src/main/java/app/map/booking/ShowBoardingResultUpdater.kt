package app.map.booking

import com.airbnb.mvrx.Async
import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState

object ShowBoardingResultUpdater : (MapState, Async<LocationState.MapPanning>) -> MapState {
    override fun invoke(state: MapState, async: Async<LocationState.MapPanning>): MapState {
        // Same change as BoardingSuccessUpdater: replaces popBottomSheet, clears
        // previousBottomSheet and resets mapPanningCameraMoved.
        return state.copy(bottomSheet = async, popBottomSheet = null, mapPanningCameraMoved = false)
    }
}
