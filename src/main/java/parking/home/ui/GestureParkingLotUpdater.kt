package parking.home.ui

import androidx.compose.runtime.State
import app.map.marker2.MapEvent
import app.map.marker2.ParkingMapDest
import app.parking.ui.ParkingHomeUiState
import app.parking.ui.RedZoneState
import map.camera.GestureType

/**
 * Refreshes the parking lots around the camera position once a map gesture ends.
 */
internal class GestureParkingLotUpdater(
    private val mapViewModel: ParkingMapViewModel,
    private val deepLinkViewModel: ParkingDeepLinkViewModel,
    private val homeState: State<ParkingHomeUiState>,
) : (GestureType?) -> Unit {
    override fun invoke(gestureType: GestureType?) {
        mapViewModel.updateMapEvent(MapEvent.Idle)
        when (gestureType) {
            GestureType.ZoomInOut, GestureType.OneFingerZoom, GestureType.TwoFingerTapZoomOut,
            GestureType.DoubleTapZoomIn, GestureType.RotateZoom, GestureType.Pan -> {
                // Lots are reloaded only when no red zone suggestion is active; the Idle event is
                // still recorded.
                if (homeState.value.ticketSuggest !is RedZoneState.None) return
                // The query center is taken from the camera state at the moment the gesture ends.
                val dest =
                    ParkingMapDest.fromMap(mapViewModel.mapCameraState.value,
                        mapViewModel.mapCameraState.value.pos)
                deepLinkViewModel.awaitUpdateParkingLotInfo(
                    center = dest,
                    mapMoved = true,
                    customLocation = null
                )
            }
            else -> {}
        }
    }
}
