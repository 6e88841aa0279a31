/*
 * Reducer that copies MapState and puts an Async ExpandedLocation result into bottomSheet, keeping
 * every other field.
 */
package app.map.booking

import app.booking.model2.LocationState
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

/**
 * Replaces the bottom sheet and always clears popBottomSheet.
 */
data object BottomSheetStateReducer : (MapState, Async<LocationState.ExpandedLocation>) -> MapState {
    /**
     * The Async is stored unwrapped, so loading and failed results reach bottomSheet as well.
     */
    override fun invoke(state: MapState, content: Async<LocationState.ExpandedLocation>) = state.copy(
        bottomSheet = content,
        popBottomSheet = null,
    )
}
