/*
 * Once a map gesture ends, marks the map idle. For zoom, rotate and pan gestures it then reloads
 * parking-lot info for where the camera now rests.
 */
package parking.home.ui

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.map.marker2.MapEvent
import app.map.marker2.ParkingMapDest
import app.parking.ui.ParkingHomeUiState
import app.parking.ui.RedZoneState
import map.camera.GestureType2

internal class GestureParkingLotUpdater(
    private val mapViewModel: ParkingMapViewModel,
    private val deepLinkViewModel: ParkingDeepLinkViewModel,
    private val homeState: State<ParkingHomeUiState>,
) : (GestureType2?) -> Unit {
    override fun invoke(gestureType: GestureType2?) {
        mapViewModel.updateMapEvent(MapEvent.MapEventIdle)
        when (gestureType) {
            GestureType2.ZoomInOut, GestureType2.OneFingerZoom, GestureType2.TwoFingerTapZoomOut,
            GestureType2.DoubleTapZoomIn, GestureType2.RotateZoom, GestureType2.Pan -> {
                // The reload goes ahead only when there is no ticket suggestion. A red zone, or
                // any state other than None, returns early with just the idle event recorded.
                if (homeState.value.ticketSuggest !is RedZoneState.None) return
                // The destination is built from the camera state as it is at this moment, before
                // the coroutine starts.
                val dest =
                    ParkingMapDest.fromMap(mapViewModel.mapCameraState.value,
                        mapViewModel.mapCameraState.value.pos)
                // The job runs in the deep-link view model's scope, so it is not tied to this
                // handler and is cancelled when that view model clears.
                deepLinkViewModel.viewModelScope.launch {
                    deepLinkViewModel.awaitUpdateParkingLotInfo(
                        dest = dest,
                        requiredShowErrorPopup = false,
                        selectFirstParkingLotId = null,
                    )
                }
            }
            else -> {}
        }
    }
}
