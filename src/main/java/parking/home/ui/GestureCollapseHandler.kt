/*
 * Reacts to the start of a map gesture by marking the map as moved. For zoom, rotate and pan
 * gestures it also clears the current parking-lot selection and resets the sheet to its detail
 * view.
 */
package parking.home.ui

import androidx.compose.runtime.State
import app.map.marker2.MapEvent
import app.parking.ui.ParkingHomeUiState
import app.parking.ui.RedZoneState
import app.parking.ui.SheetType
import map.camera.GestureType2

internal class GestureCollapseHandler(
    private val mapViewModel: ParkingMapViewModel,
    private val deepLinkViewModel: ParkingDeepLinkViewModel,
    private val homeState: State<ParkingHomeUiState>,
) : (GestureType2?) -> Unit {
    override fun invoke(gestureType: GestureType2?) {
        // This runs for every call, including a null or unlisted gesture type. Those calls stop
        // here, because the else branch does nothing.
        mapViewModel.updateMapEvent(MapEvent.MapEventMoved)
        when (gestureType) {
            GestureType2.ZoomInOut, GestureType2.OneFingerZoom, GestureType2.TwoFingerTapZoomOut,
            GestureType2.DoubleTapZoomIn, GestureType2.RotateZoom, GestureType2.Pan -> {
                // The panning notice is sent only while the ticket suggestion is a red zone. In
                // any other state, the view model hears nothing about panning.
                if (homeState.value.ticketSuggest is RedZoneState.RedZone) {
                    deepLinkViewModel.panningOnRedZone()
                }
                mapViewModel.updateCurrentBtn(true)
                // The marker is refocused without moving the camera, so the gesture keeps control
                // of the viewport.
                mapViewModel.awaitFocusMarker(moveCamera = false)
                deepLinkViewModel.collapseSeasonManageButton()
                deepLinkViewModel.collapseSeasonBillsButton()
                // Buttons are collapsed first, then the sheet type is set, the lot is unselected
                // and the filter is turned off. After this, no lot stays highlighted under a
                // detail sheet.
                deepLinkViewModel.setSheetType(SheetType.SheetDetail)
                deepLinkViewModel.unSelectParkingLot()
                deepLinkViewModel.updateDetailOptionFilterState(false)
            }
            else -> {}
        }
    }

}
