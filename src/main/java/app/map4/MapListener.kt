/*
 * Callbacks a map controller invokes for lifecycle changes, map events, and camera state or
 * padding updates.
 */
package app.map4

import map.camera.MapEvent

/**
 * 地图控制器监听注册
 */
interface MapListener {
    fun onMapReady(isReInitialized: Boolean)
    fun onMapError(mapError: MapError)
    fun onMapDestroy()
    fun onMapEvent(event: MapEvent)
    fun updateMapCameraState(cameraState: MapCameraState)
    fun updateMapCameraPadding(cameraPadding: CameraPadding)
}
