package app.map.booking

import com.airbnb.mvrx.Async
import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState

object BookingResultUpdater : (MapState, Async<LocationState.ExpandedLocation>) -> MapState {
    override fun invoke(state: MapState, async: Async<LocationState.ExpandedLocation>): MapState {
        // Leaves mapPanningCameraMoved untouched, unlike the boarding result updaters, which reset it.
        return state.copy(bottomSheet = async, popBottomSheet = null)
    }
}
