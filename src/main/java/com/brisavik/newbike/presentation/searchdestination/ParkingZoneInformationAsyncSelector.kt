/*
 * Reads the parking zone information Async from a ReturnZoneState without transforming or
 * unwrapping it.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.ParkingZone

private object ParkingZoneInformationAsyncSelector : (ReturnZoneState) -> Async<ParkingZone> {

    override operator fun invoke(state: ReturnZoneState): Async<ParkingZone> = state.parkingZoneInformationAsync
}
