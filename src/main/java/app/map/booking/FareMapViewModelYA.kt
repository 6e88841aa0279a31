/*
 * Reducer that sets originPrice from the maximum journey fare of the product given at
 * construction, converted to Long.
 */
package app.map.booking

import app.model3.Product
import com.kakao.galnemex.presentation.map.MapState

internal class FareMapViewModelYA(private val product: Product) : Function1<MapState, MapState> {
    override fun invoke(state: MapState): MapState {
        return state.copy(
            originPrice = product.journeyFare.max.toLong()
        )
    }
}
