/*
 * Reducer that records a new location and centres the camera on it.
 */
package com.kakao.mdrt.presentation.boarding

import com.kakao.t.library.core.model.Location
import app.format.toLatLng

class SetLocationAndCamera(private val location: Location) : (BoardingMapState) -> BoardingMapState {
    override fun invoke(state: BoardingMapState): BoardingMapState {
        // Zoom is set to 15 whatever it was before, and directional readiness is set true, while
        // isDirectionalLocationEnabled is left unchanged.
        return state.copy(
            cameraPosition = location.toLatLng(),
            cameraZoomLevel = 15,
            currentLocation = location,
            isDirectionalLocationReady = true,
        )
    }
}
