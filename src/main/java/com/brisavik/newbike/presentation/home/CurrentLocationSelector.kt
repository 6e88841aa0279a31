/*
 * Maps a HomeMapState to its current location, or null when none is known.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Location

internal object CurrentLocationSelector : Function1<HomeMapState, Location?> {
    override fun invoke(state: HomeMapState) = state.currentLocation?.location
}
