/*
 * Reducer that stores an async expanded location sheet as the bottom sheet. Every async stage,
 * whether loading, success or failure, also resets the notice to None.
 */
package app.map.booking

import app.booking.model2.Notice2
import app.booking.model2.LocationState
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

internal object SetBottomSheetAsyncReducer : (MapState, Async<LocationState.ExpandedLocation>) -> MapState {
    override fun invoke(state: MapState, async: Async<LocationState.ExpandedLocation>): MapState =
        state.copy(bottomSheet = async, action = Notice2.None)
}
