package app.map.booking

import app.booking.model2.LocationState.ReservationDate
import app.mavericks.AsyncValue
import com.kakao.galnemex.presentation.map.MapState

/**
 * Stores the reservation-date result in async and resets error to null.
 */
class SetReservationDateAsyncResult : (MapState, AsyncValue<ReservationDate>) -> MapState {
	override fun invoke(state: MapState, past: AsyncValue<ReservationDate>): MapState {
		return state.copy(
			async = past,
			error = null
		)
	}
}
