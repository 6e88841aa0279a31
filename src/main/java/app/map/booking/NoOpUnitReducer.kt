/*
 * Like NoOpReducer, it ignores the Unit result and returns the map state as given.
 */
package app.map.booking

import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

internal object NoOpUnitReducer : (MapState, Async<Unit>) -> MapState {
    override fun invoke(state: MapState, async: Async<Unit>): MapState = state
}
