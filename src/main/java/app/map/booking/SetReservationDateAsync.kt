/*
 * Reducer that stores the reservation-date Async, in whatever phase, in bottomSheet and clears
 * error; other fields stay.
 */
package app.map.booking

import app.booking.model2.LocationState.ReservationDate
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

class SetReservationDateAsync : (MapState, Async<ReservationDate>) -> MapState {
	override fun invoke(state: MapState, past: Async<ReservationDate>): MapState {
		return state.copy(
			bottomSheet = past,
			error = null
		)
	}
}
