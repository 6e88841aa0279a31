package com.brisavik.newbike.presentation.selectlocation

import M5.b_2
import M5.d0_2
import M5.u_2
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationInformation

/**
 * Defaults allow State() as the start, before any location is known.
 */
data class State(
    val currentLocation: Location? = null,
    val firstLocation: b_2<Location> = d0_2,
    val address: b_2<LocationInformation> = d0_2,
    val location: Location? = null,
) : u_2
