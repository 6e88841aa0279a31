/*
 * Reducer that stores the folded-location load result as the bottom sheet and clears
 * popBottomSheet, whereas SetRouteReducer fills it.
 */
package app.map.booking

import com.airbnb.mvrx.Async
import app.booking.model2.LocationState.FoldedLocation
import com.kakao.galnemex.presentation.map.MapState

internal object ClearRouteReducer : (MapState, Async<FoldedLocation>) -> MapState {
    override fun invoke(state: MapState, async: Async<FoldedLocation>): MapState {
        return state.copy(bottomSheet = async, popBottomSheet = null)
    }
}
