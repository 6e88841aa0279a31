/*
 * Immutable state of the parking map screen; every instance, including each copy, rebuilds
 * markers, with the center marker first when present and then the parking lot markers.
 */
package app.map.marker2

import app.map6.MapLayerItem
import app.map7.TrackingMode

data class ParkingMapUiState(
    val centerMarker: ParkingCenterMarker? = null,
    val parkingLotMarkers: List<MapLayerItem> = emptyList(),
    val trackingMode: TrackingMode = TrackingMode.OFF,
    val zoomingEnable: Boolean = true,
    val currentLocationVisible: Boolean = true,

    val mapEvent: MapEvent = MapEvent.MapEventLoaded,
    val showCurrentBtn: Boolean = false,
    val showSearchAgainBtn: Boolean = false
){
    val markers: List<MapLayerItem> = mutableListOf<MapLayerItem>().apply {
        if (centerMarker != null) add(centerMarker)
        addAll(parkingLotMarkers)
    }
}
