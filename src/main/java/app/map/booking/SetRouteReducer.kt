/*
 * Reducer that stores the folded-location load result as the bottom sheet and sets popBottomSheet
 * to the non-null location state passed in, unlike ClearRouteReducer.
 */
package app.map.booking

import app.booking.model2.LocationState
import app.booking.model2.LocationState.FoldedLocation
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

internal class SetRouteReducer(
    private val locationState: LocationState,
) : (MapState, Async<FoldedLocation>) -> MapState {
    override fun invoke(state: MapState, async: Async<FoldedLocation>): MapState {
        return state.copy(bottomSheet = async, popBottomSheet = locationState)
    }
}
