/*
 * Property reference to ReturnZoneState's parkingZoneStateAsync, usable as a field selector.
 */
package com.brisavik.newbike.presentation.searchdestination

internal val  ParkingZoneStateAccessor = ReturnZoneState::parkingZoneStateAsync
