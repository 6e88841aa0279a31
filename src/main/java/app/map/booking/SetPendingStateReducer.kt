/*
 * Reducer that writes the async Fare result into bottomSheet without touching popBottomSheet,
 * unlike the other bottom-sheet reducers here.
 */
package app.map.booking

import app.booking.model2.LocationState
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

/**
 * Fare の更新結果を bottomSheet に反映。
 */
object SetPendingStateReducer : (MapState, Async<LocationState.Fare>) -> MapState {
    override fun invoke(state: MapState, result: Async<LocationState.Fare>): MapState {
        return state.copy(bottomSheet = result)
    }
}
