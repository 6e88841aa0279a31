package app.map.booking

import app.booking.model2.LocationState.ReservationDate
import app.mavericks.AsyncValue
import com.kakao.galnemex.presentation.map.MapState

/**
 * Stores past in async; error is reset to null here as well.
 */
class SetReservationDateAsyncError : (MapState, AsyncValue<ReservationDate>) -> MapState {
	override fun invoke(state: MapState, past: AsyncValue<ReservationDate>): MapState {
		return state.copy(
			async = past,
			error = null
		)
	}
}
