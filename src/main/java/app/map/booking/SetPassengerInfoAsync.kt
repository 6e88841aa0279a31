package app.map.booking

import app.booking.model2.LocationState.PassengerInfo
import app.mavericks.AsyncValue
import com.kakao.galnemex.presentation.map.MapState

/**
 * Records the passenger-info request's progress and clears any previous error.
 */
class SetPassengerInfoAsync : (MapState, AsyncValue<PassengerInfo>) -> MapState {
	override fun invoke(state: MapState, past: AsyncValue<PassengerInfo>): MapState {
		return state.copy(
			async = past,
			error = null
		)
	}
}
