package app.map.booking

import app.booking.model2.LocationState.MapPanning
import app.mavericks.AsyncValue
import com.kakao.galnemex.presentation.map.MapState

/**
 * Stores the panning request's progress, clears the error and resets the map-moved flag.
 */
class SetMapPanningAsync : (MapState, AsyncValue<MapPanning>) -> MapState {
	override fun invoke(state: MapState, past: AsyncValue<MapPanning>): MapState {
		return state.copy(
			async = past,
			error = null,
			isMapMoved = false
		)
	}
}
