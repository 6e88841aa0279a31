/*
 * Reducer that stores the Fare load result as the bottom sheet and sets popBottomSheet to the
 * given value, which may be null.
 */
package app.map.booking

import app.booking.model2.LocationState
import app.booking.model2.LocationState.Fare
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

internal class SetBottomSheetReducer(
    private val bottomSheetValue: LocationState?,
) : (MapState, Async<Fare>) -> MapState {
    override fun invoke(state: MapState, async: Async<Fare>): MapState {
        return state.copy(bottomSheet = async, popBottomSheet = bottomSheetValue)
    }
}
