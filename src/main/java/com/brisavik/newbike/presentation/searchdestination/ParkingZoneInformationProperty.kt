/*
 * Holds a file-private property reference to State's parkingZoneInformation field.
 */
package com.brisavik.newbike.presentation.searchdestination

private val ParkingZoneInformationProperty = State::parkingZoneInformation
