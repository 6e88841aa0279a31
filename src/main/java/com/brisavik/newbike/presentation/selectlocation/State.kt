/*
 * Holds the state for the location-selection screen: two optional plain locations, plus
 * asynchronous loads of a first location and its address information, which stay Uninitialized
 * until a load updates them.
 */
package com.brisavik.newbike.presentation.selectlocation

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationInformation

data class State(
    val currentLocation: Location? = null,
    val firstLocation: Async<Location> = Uninitialized,
    val address: Async<LocationInformation> = Uninitialized,
    val location: Location? = null,
) : MavericksState
