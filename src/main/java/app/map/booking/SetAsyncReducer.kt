/*
 * Reducer that stores the async result of a map position as the state's camera position.
 */
package app.map.booking

import app.booking.model2.MapPosition
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

internal object SetAsyncReducer : (MapState, Async<MapPosition>) -> MapState {
    override fun invoke(state: MapState, async: Async<MapPosition>): MapState = state.copy(cameraPosition = async)
}
