/*
 * Reducer that writes the async result into bottomSheet; the pop-up sheet is set regardless of
 * whether that result is loading, success or failure.
 */
package app.map.booking

import app.booking.model2.LocationState
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

/**
 * 予約状態を Mavericks ステートに書き込む。
 *  - 引数で受け取った [locationState] を popBottomSheet に設定する。
 */
class SetBookingStateReducer(
    private val locationState: LocationState
) : (MapState, Async<LocationState>) -> MapState {
    override fun invoke(state: MapState, result: Async<LocationState>): MapState {
        return state.copy(bottomSheet = result, popBottomSheet = locationState)
    }
}
