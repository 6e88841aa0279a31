/*
 * Reducer for the same-location error that shows the exception's bottom sheet as a success and
 * resets the notice.
 */
package app.map.booking

import app.booking.model2.Notice2
import com.airbnb.mvrx.Success
import com.kakao.galnemex.presentation.map.MapState
import com.kakao.galnemex.presentation.map.SameLocationException

internal class SameLocationErrorReducer(private val error: Throwable) : (MapState) -> MapState {
    override fun invoke(state: MapState): MapState {
        // Any other Throwable fails this cast with ClassCastException.
        val fareState = (error as SameLocationException).bottomSheet
        return state.copy(bottomSheet = Success(fareState), action = Notice2.None)
    }
}
