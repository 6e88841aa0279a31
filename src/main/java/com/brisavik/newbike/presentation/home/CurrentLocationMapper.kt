/*
 * Reads the current map location from HomeMapState, giving null when none is set.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Location

object CurrentLocationMapper : Function1<HomeMapState, Location?> {
    override fun invoke(mapState: HomeMapState): Location? = mapState.currentLocation?.location
}
