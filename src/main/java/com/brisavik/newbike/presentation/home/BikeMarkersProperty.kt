/*
 * Reads the bike markers, still wrapped in their Async load status, from a HomeMapState.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.LocationMarkers

object BikeMarkersProperty {
    operator fun invoke(
        state: HomeMapState,
    ): Async<LocationMarkers> {
        return state.bikeMarkersAsync
    }
}
