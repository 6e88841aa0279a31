/*
 * Reducer that stores the passenger-info Async in bottomSheet and clears error, keeping all other
 * MapState fields.
 */
package app.map.booking

import app.booking.model2.LocationState.PassengerInfo
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

class SetPassengerInfoAsync : (MapState, Async<PassengerInfo>) -> MapState {
	override fun invoke(state: MapState, past: Async<PassengerInfo>): MapState {
		return state.copy(
			bottomSheet = past,
			error = null
		)
	}
}
