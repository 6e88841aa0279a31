package app.map.booking

import M5.b_2
import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState

object BookingResultUpdater : (MapState, b_2<LocationState.ExpandedLocation>) -> MapState {
    override fun invoke(state: MapState, async: b_2<LocationState.ExpandedLocation>): MapState {
        // Leaves isMapMoving untouched, unlike the boarding result updaters, which reset it.
        return state.copy(popBottomSheet = async, previousBottomSheet = null)
    }
}
