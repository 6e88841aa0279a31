/*
 * Selector that reads the current location from a HomeMapState, passed to withState for a
 * synchronous read.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Location

internal object MapLocationSelector : Function1<HomeMapState, Location?> {

    override fun invoke(it: HomeMapState): Location? {
        // The result is null when currentLocation is absent.
        return it.currentLocation?.location
    }
}
