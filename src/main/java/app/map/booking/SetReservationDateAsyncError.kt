/*
 * Reducer that puts the given reservation-date Async into bottomSheet and sets error to null,
 * copying everything else.
 */
package app.map.booking

import app.booking.model2.LocationState.ReservationDate
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

class SetReservationDateAsyncError : (MapState, Async<ReservationDate>) -> MapState {
	override fun invoke(state: MapState, past: Async<ReservationDate>): MapState {
		return state.copy(
			bottomSheet = past,
			error = null
		)
	}
}
