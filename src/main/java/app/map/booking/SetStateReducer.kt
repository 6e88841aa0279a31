/*
 * Reducer that writes the async result into bottomSheet and clears popBottomSheet in the same
 * copy, whatever the result's status.
 */
package app.map.booking

import app.booking.model2.LocationState
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

/**
 * 予約状態を差し替え、popBottomSheet をクリアする。
 */
object SetStateReducer : (MapState, Async<LocationState>) -> MapState {
    override fun invoke(state: MapState, result: Async<LocationState>): MapState {
        return state.copy(bottomSheet = result, popBottomSheet = null)
    }
}
