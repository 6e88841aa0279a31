package app.map.booking

import app.booking.model2.LocationState
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

/**
 * Replaces the bottom sheet but leaves popBottomSheet as it was.
 */
data object BottomSheetCompleteReducer : (MapState, Async<LocationState.Fare>) -> MapState {
    override fun invoke(state: MapState, content: Async<LocationState.Fare>) = state.copy(
        bottomSheet = content,
    )
}
