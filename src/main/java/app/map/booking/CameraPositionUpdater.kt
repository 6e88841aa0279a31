package app.map.booking

import M5.b_2
import app.booking.model2.MapPosition
import com.kakao.galnemex.presentation.map.MapState

/**
 * Replaces only cameraPosition; copy carries every other MapState field over unchanged.
 */
object CameraPositionUpdater : (MapState, b_2<MapPosition>) -> MapState {
    override fun invoke(state: MapState, async: b_2<MapPosition>): MapState = state.copy(cameraPosition = async)
}
