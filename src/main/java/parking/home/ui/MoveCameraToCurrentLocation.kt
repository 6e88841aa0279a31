/*
 * Recentres the parking map on the device's GPS point. It logs the tap, reloads parking lots for
 * that point before moving the camera, then clears the current-location button state.
 */
package parking.home.ui

import app.map.marker2.ParkingMapDest
import app.parking.analytics.ParkingAnalyticsLogger
import app.runtime.AppRuntime

class MoveCameraToCurrentLocation(private val viewModel: ParkingDeepLinkViewModel, private val mapViewModel: ParkingMapViewModel) {

    suspend operator fun invoke(){
        ParkingAnalyticsLogger.sendEventCurrentLocation()
        val location = AppRuntime.delegate.location.currentGpsPoint()
        // This call is awaited, so the camera moves only after this refresh returns.
        viewModel.awaitUpdateParkingLotInfo(ParkingMapDest.fromMap(mapViewModel.mapCameraState.value, location), requiredShowErrorPopup = true, selectFirstParkingLotId = null)
        mapViewModel.moveCamera(location, zoomLevel = 18, isAnimate = false)
        mapViewModel.updateCurrentBtn(false)
    }
}
