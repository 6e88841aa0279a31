/*
 * Holds a property reference that reads parkingZoneList from any State.
 */
package com.brisavik.newbike.presentation.riding

internal val ParkingZoneListProperty = State::parkingZoneList
