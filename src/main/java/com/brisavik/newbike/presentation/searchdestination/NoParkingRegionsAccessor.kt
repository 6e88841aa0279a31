/*
 * Property reference to ReturnZoneState's noParkingRegionsAsync, usable as a field selector.
 */
package com.brisavik.newbike.presentation.searchdestination

internal val  NoParkingRegionsAccessor = ReturnZoneState::noParkingRegionsAsync
