/*
 * Stores the Async LatLngPosition as cameraPosition on a copied MapState, loading and failed
 * values included.
 */
package app.map.booking

import app.booking.model2.MapPosition
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

/**
 * 결과를 업데이트하는 리듀서
 */
data object ResultReducer : (MapState, Async<MapPosition.LatLngPosition>) -> MapState {
    override fun invoke(state: MapState, content: Async<MapPosition.LatLngPosition>) = state.copy(
        cameraPosition = content
    )
}
