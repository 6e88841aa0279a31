/*
 * Reducer that sets the state's action to the given notice, or to Notice2.None when that notice is
 * null.
 */
package app.map.booking

import app.booking.model2.Notice2
import com.kakao.galnemex.presentation.map.MapState

internal class SetProductReducer(private val notice: Notice2?) : (MapState) -> MapState {
    override fun invoke(state: MapState): MapState = state.copy(
        action = notice ?: Notice2.None
    )
}
