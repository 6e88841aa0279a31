/*
 * Property reference to ReturnZoneState's currentLocation, usable as a field selector.
 */
package com.brisavik.newbike.presentation.searchdestination

internal val  CurrentLocationAccessor = ReturnZoneState::currentLocation
