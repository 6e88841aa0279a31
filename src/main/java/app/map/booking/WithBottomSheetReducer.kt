/*
 * Reducer that stores an async fare sheet as the bottom sheet. With each update it also keeps the
 * location state given at construction as popBottomSheet.
 */
package app.map.booking

import app.booking.model2.LocationState
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

internal class WithBottomSheetReducer(private val locationState: LocationState) :
    (MapState, Async<LocationState.Fare>) -> MapState {
    override fun invoke(state: MapState, async: Async<LocationState.Fare>): MapState = state.copy(
        bottomSheet = async,
        popBottomSheet = locationState
    )
}
