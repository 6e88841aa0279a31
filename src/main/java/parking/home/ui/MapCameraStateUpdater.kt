/*
 * Callback that forwards each new MapCameraState to ParkingMapViewModel through
 * updateMapCameraState.
 */
package parking.home.ui

import app.map4.MapCameraState

class MapCameraStateUpdater(
    private val mapViewModel: ParkingMapViewModel
) : (MapCameraState) -> Unit {
    override fun invoke(cameraState: MapCameraState) {
        mapViewModel.updateMapCameraState(cameraState)
    }
}
