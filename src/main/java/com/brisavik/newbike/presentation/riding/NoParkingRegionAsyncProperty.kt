/*
 * A property reference to State.noParkingRegionAsync, usable as a selector for that one field.
 */
package com.brisavik.newbike.presentation.riding

internal val noParkingRegionAsyncProperty = State::noParkingRegionAsync
