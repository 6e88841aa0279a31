package app.map.booking

import app.booking.model2.LocationState.ReservationDate
import app.mavericks.AsyncValue
import com.kakao.galnemex.presentation.map.MapState

/**
 * Records the reservation-date request's progress and clears any previous error.
 */
class SetReservationDateAsync : (MapState, AsyncValue<ReservationDate>) -> MapState {
	override fun invoke(state: MapState, past: AsyncValue<ReservationDate>): MapState {
		return state.copy(
			async = past,
			error = null
		)
	}
}
