/*
 * Reducer that stores the reservation-date Async in bottomSheet and clears error; all remaining
 * MapState fields carry over.
 */
package app.map.booking

import app.booking.model2.LocationState.ReservationDate
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

class SetReservationDateAsyncResult : (MapState, Async<ReservationDate>) -> MapState {
	override fun invoke(state: MapState, past: Async<ReservationDate>): MapState {
		return state.copy(
			bottomSheet = past,
			error = null
		)
	}
}
