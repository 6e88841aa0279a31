/*
 * Reducer that replaces the MapState bottom sheet with an asynchronous Fare result and leaves
 * every other field unchanged.
 */
package app.map.booking

import app.booking.model2.LocationState.Fare
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

internal object FareMapViewModelZ0B : Function2<MapState, Async<Fare>, MapState> {
    override fun invoke(
        state: MapState,
        it: Async<Fare>
    ): MapState = state.copy(bottomSheet = it)
}
