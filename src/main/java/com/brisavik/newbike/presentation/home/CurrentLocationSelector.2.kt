package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Location

internal object CurrentLocationSelector : Function1<HomeMapState, Location?> {
    override fun invoke(it: HomeMapState): Location? {
        // Null whenever currentLocation is unset, so callers must handle it.
        return it.currentLocation?.location
    }
}
