/*
 * When a State arrives, sends the captured parking zones to the fragment's map controller only if
 * the trip's device is a bike. A null trip skips the update.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.ParkingZone

internal class ParkingZoneUpdater(
    private val fragment: RidingFragment,
    private val parkingZones: List<ParkingZone>
) : (State) -> Unit by processState@{ state ->
    if (state.trip?.device is Device.Bike) {
        fragment.mapController.updateParkingZones(parkingZones)
    }
}
