/*
 * Handles a tap on a map layer item. It hides the detail option filter, records a tap map event,
 * then acts on the kind of marker tapped.
 */
package parking.home.ui

import app.map.marker2.MapEvent
import app.map.marker2.ParkingLotClickMarker
import app.map.marker2.ParkingLotLocalClickMarker
import app.map.marker2.ParkingLotLocalMarker
import app.map.marker2.ParkingLotMarker
import app.map6.MapLayerItem
import app.parking.ui.SheetType

class MarkerClickHandler(
    private val deepLinkViewModel: ParkingDeepLinkViewModel,
    private val mapViewModel: ParkingMapViewModel
) : (MapLayerItem) -> Unit {
    override fun invoke(it: MapLayerItem) {
        deepLinkViewModel.updateDetailOptionFilterState(show = false)
        mapViewModel.updateMapEvent(event = MapEvent.MapEventTapped)
        // Already-clicked markers, local or not, wait for the focused marker without moving the
        // camera and then open the detail sheet.
        if (it is ParkingLotLocalClickMarker ||
            it is ParkingLotClickMarker
        ) {
            mapViewModel.awaitFocusMarker(moveCamera = false)
            deepLinkViewModel.setSheetType(SheetType.SheetDetail)
        } else if (it is ParkingLotLocalMarker || it is ParkingLotMarker) {
            mapViewModel.clickMarker(marker = it, moveCamera = false)
            deepLinkViewModel.setMarkerClick(isClick = true, marker = it)
        }
    }
}
