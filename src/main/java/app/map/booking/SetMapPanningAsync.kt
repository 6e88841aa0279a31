/*
 * Reducer that puts the map-panning Async into bottomSheet, clears error and resets
 * mapPanningCameraMoved to false; the rest is kept.
 */
package app.map.booking

import app.booking.model2.LocationState.MapPanning
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

class SetMapPanningAsync : (MapState, Async<MapPanning>) -> MapState {
	override fun invoke(state: MapState, past: Async<MapPanning>): MapState {
		return state.copy(
			bottomSheet = past,
			error = null,
			mapPanningCameraMoved = false
		)
	}
}
