package com.brisavik.newbike.presentation.home

object ParkingZoneMarkersProperty {
    operator fun invoke(state: HomeMapState): List<ParkingZoneMarker>? {
        // Null and an empty list are distinct; callers must handle each.
        return state.parkingZoneMarkers
    }
}
