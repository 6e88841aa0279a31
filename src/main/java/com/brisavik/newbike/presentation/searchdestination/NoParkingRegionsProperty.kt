/*
 * Holds a file-private property reference to State's noParkingRegions field.
 */
package com.brisavik.newbike.presentation.searchdestination

private val NoParkingRegionsProperty = State::noParkingRegions
