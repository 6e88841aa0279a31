/*
 * Reducer for the not-available-service-area error that shows the exception's bottom sheet as a
 * success and clears the pending notice.
 */
package app.map.booking

import app.booking.model2.Notice2
import com.airbnb.mvrx.Success
import com.kakao.galnemex.presentation.map.MapState
import com.kakao.galnemex.presentation.map.NotAvailableServiceAreaException

internal class NotAvailableAreaErrorReducer(private val error: Throwable) : (MapState) -> MapState {
    override fun invoke(state: MapState): MapState {
        // Any other Throwable fails this cast with ClassCastException.
        val fareState = (error as NotAvailableServiceAreaException).bottomSheet
        return state.copy(bottomSheet = Success(fareState), action = Notice2.None)
    }
}
