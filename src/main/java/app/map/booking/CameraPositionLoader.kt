/*
 * Returns the loaded camera position from the map state and throws IllegalStateException when it
 * holds no value.
 */
package app.map.booking

import app.booking.model2.MapPosition
import com.kakao.galnemex.presentation.map.MapState

class CameraPositionLoader(private val state: MapState) {
    suspend operator fun invoke(): MapPosition = state.cameraPosition.invoke() ?: throw IllegalStateException()
}
