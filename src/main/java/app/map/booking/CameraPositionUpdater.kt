/*
 * Stores an async camera position in the map state, leaving every other field unchanged.
 */
package app.map.booking

import com.airbnb.mvrx.Async
import app.booking.model2.MapPosition
import com.kakao.galnemex.presentation.map.MapState

object CameraPositionUpdater : (MapState, Async<MapPosition>) -> MapState {
    override fun invoke(state: MapState, async: Async<MapPosition>): MapState = state.copy(cameraPosition = async)
}
