/*
 * Reducer that marks the map initialized, shows QRDialog and centres the camera on the boarding
 * stop.
 */
package com.kakao.mdrt.presentation.boarding

import app.booking8.toLatLng
import app.boarding.map.QRDialog

class SetMapCenter(private val state: BoardingMapState) : (BoardingMapState) -> BoardingMapState {
    override fun invoke(state: BoardingMapState): BoardingMapState {
        // The camera takes its position from the state captured at construction, not from the
        // state passed in; a null getOnBusStop sets cameraPosition to null.
        return state.copy(
            dialog = QRDialog,
            isInitialized = true,
            cameraPosition = this.state.getOnBusStop?.toLatLng(),
        )
    }
}
