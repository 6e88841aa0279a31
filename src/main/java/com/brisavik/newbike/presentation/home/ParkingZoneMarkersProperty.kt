/*
 * Reads the parking zone marker list from a HomeMapState, or null when it is absent.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.ParkingZone

object ParkingZoneMarkersProperty {
    operator fun invoke(state: HomeMapState): List<ParkingZone>? {
        return state.parkingZoneMarkers
    }
}
