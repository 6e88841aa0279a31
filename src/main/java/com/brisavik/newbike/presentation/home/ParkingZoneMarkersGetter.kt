/*
 * Function object that reads parkingZoneMarkers from a State, returned untyped as Any?.
 */
package com.brisavik.newbike.presentation.home

object ParkingZoneMarkersGetter : (State) -> Any? {
    override fun invoke(state: State): Any? = state.parkingZoneMarkers
}
