package app.map.booking

import app.booking.model2.LocationState
import M5.b_2
import com.kakao.galnemex.presentation.map.MapState

/**
 * Replaces the bottom sheet but leaves previousBottomSheet as it was.
 */
data object BottomSheetCompleteReducer : (MapState, b_2<LocationState.FareState>) -> MapState {
    override fun invoke(state: MapState, content: b_2<LocationState.FareState>) = state.copy(
        bottomSheet = content,
    )
}
