package app.map.booking

import app.booking.model2.LocationState
import M5.b_2
import com.kakao.galnemex.presentation.map.MapState

/**
 * Replaces the bottom sheet and always clears previousBottomSheet.
 */
data object BottomSheetStateReducer : (MapState, b_2<LocationState.ExpandedLocation>) -> MapState {
    override fun invoke(state: MapState, content: b_2<LocationState.ExpandedLocation>) = state.copy(
        bottomSheet = content,
        previousBottomSheet = null,
    )
}
