package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Location

/**
 * Returns the location held in the map state's current location, or null when that is absent.
 */
object CurrentLocationResolver : Function1<HomeMapState, Location?> {
    override fun invoke(mapState: HomeMapState): Location? {
        return mapState.currentLocation?.location
    }
}
