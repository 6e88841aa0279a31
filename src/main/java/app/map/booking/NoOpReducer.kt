/*
 * Reducer for a Unit result that returns the map state unchanged, whatever the async status.
 */
package app.map.booking

import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

internal object NoOpReducer : (MapState, Async<Unit>) -> MapState {
    override fun invoke(state: MapState, async: Async<Unit>): MapState = state
}
