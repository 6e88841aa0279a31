/*
 * Handles a coordinate callback by marking the map as zoomed. It refocuses the marker without a
 * camera move, shows the detail sheet and unselects any parking lot.
 */
package parking.home.ui

import app.map.marker2.MapEvent
import app.parking.ui.SheetType
import geo.Wgs84Coordinate

internal class MapResetHandler(
    private val mapViewModel: ParkingMapViewModel,
    private val deepLinkViewModel: ParkingDeepLinkViewModel,
) : (Wgs84Coordinate) -> Unit {
    override fun invoke(it: Wgs84Coordinate) {
        mapViewModel.updateMapEvent(MapEvent.MapEventZoomed)
        // The camera is left where it is, and only the marker focus is updated.
        mapViewModel.awaitFocusMarker(moveCamera = false)
        deepLinkViewModel.setSheetType(SheetType.SheetDetail)
        // Unselecting after the sheet type is set leaves the detail sheet with no lot chosen.
        deepLinkViewModel.unSelectParkingLot()
    }

}
