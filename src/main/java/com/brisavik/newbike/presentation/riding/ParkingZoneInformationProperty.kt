package com.brisavik.newbike.presentation.riding

/**
 * State.parkingZoneInformation (Async) 의 property reference.
 */
internal val ParkingZoneInformationProperty: (State) -> Any? = State::parkingZoneInformation
