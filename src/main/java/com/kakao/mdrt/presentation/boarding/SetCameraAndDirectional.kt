/*
 * Reducer that moves the camera and can switch off the directional location marker in a single
 * state copy.
 */
package com.kakao.mdrt.presentation.boarding

import com.kakao.t.library.core.model.LatLng

class SetCameraAndDirectional(
    private val latLng: LatLng?,
    private val zoomLevel: Int?,
    private val hideDirectional: Boolean,
) : (BoardingMapState) -> BoardingMapState {
    /**
     * A null latLng or zoomLevel keeps the current camera value, so a caller can pan without
     * changing zoom; for example, a latLng with a null zoomLevel keeps the old zoom.
     */
    override fun invoke(state: BoardingMapState) = state.copy(
        cameraPosition = latLng ?: state.cameraPosition,
        cameraZoomLevel = zoomLevel ?: state.cameraZoomLevel,
        isDirectionalLocationReady = if (hideDirectional) {
            // When hideDirectional is true, both directional flags become false; when it is false,
            // they stay as they were and are never set true.
            false
        } else {
            state.isDirectionalLocationReady
        },
        isDirectionalLocationEnabled = if (hideDirectional) {
            false
        } else {
            state.isDirectionalLocationEnabled
        },
    )
}
