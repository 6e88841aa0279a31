package parking.home.ui

import androidx.compose.runtime.State
import app.map.marker2.MapEvent
import app.parking.ui.ParkingHomeUiState
import app.parking.ui.RedZoneState
import app.parking.ui.SheetType
import map.camera.GestureType

/**
 * Collapses the expanded controls and clears the lot selection when the user moves the map.
 */
internal class GestureCollapseHandler(
    private val mapViewModel: ParkingMapViewModel,
    private val deepLinkViewModel: ParkingDeepLinkViewModel,
    private val homeState: State<ParkingHomeUiState>,
) : (GestureType?) -> Unit {
    override fun invoke(gestureType: GestureType?) {
        mapViewModel.updateMapEvent(MapEvent.Moved)
        when (gestureType) {
            // Only these gestures collapse the UI; any other or null gesture type just records the
            // Moved event.
            GestureType.ZoomInOut, GestureType.OneFingerZoom, GestureType.TwoFingerTapZoomOut,
            GestureType.DoubleTapZoomIn, GestureType.RotateZoom, GestureType.Pan -> {
                // The red zone is notified only while a red zone suggestion is shown.
                if (homeState.value.ticketSuggest is RedZoneState.RedZone) {
                    deepLinkViewModel.panningOnRedZone()
                }
                mapViewModel.updateCurrentBtn(true)
                mapViewModel.awaitFocusMarker(animate = false)
                deepLinkViewModel.collapseSeasonManageButton()
                deepLinkViewModel.collapseSeasonBillsButton()
                deepLinkViewModel.setSheetType(SheetType.SheetDetail)
                deepLinkViewModel.unSelectParkingLot()
                deepLinkViewModel.updateDetailOptionFilterState(false)
            }
            else -> {}
        }
    }

}
