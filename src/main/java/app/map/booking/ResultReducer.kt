package app.map.booking

import app.booking.model2.MapPosition
import M5.b_2
import com.kakao.galnemex.presentation.map.MapState

/**
 * 결과를 업데이트하는 리듀서
 */
data object ResultReducer : (MapState, b_2<MapPosition.LatLngPosition>) -> MapState {
    /**
     * Stores the lat/lng position as the result; no other field changes.
     */
    override fun invoke(state: MapState, content: b_2<MapPosition.LatLngPosition>) = state.copy(
        result = content
    )
}
