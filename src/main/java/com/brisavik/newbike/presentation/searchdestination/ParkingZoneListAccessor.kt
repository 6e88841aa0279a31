/*
 * Property reference to ReturnZoneState's parkingZoneListAsync, usable as a field selector.
 */
package com.brisavik.newbike.presentation.searchdestination

internal val  ParkingZoneListAccessor = ReturnZoneState::parkingZoneListAsync
