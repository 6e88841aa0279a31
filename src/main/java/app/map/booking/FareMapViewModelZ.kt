/*
 * Reducer that stores the asynchronous product response in MapState and leaves every other field
 * unchanged.
 */
package app.map.booking

import com.airbnb.mvrx.Async
import app.model3.Product
import com.kakao.galnemex.presentation.map.MapState

internal object FareMapViewModelZ : Function2<MapState, Async<Product>, MapState> {
    override fun invoke(
        state: MapState,
        it: Async<Product>
    ): MapState = state.copy(productResponse = it)
}
