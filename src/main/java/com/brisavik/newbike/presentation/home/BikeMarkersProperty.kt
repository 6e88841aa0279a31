package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async

object BikeMarkersProperty {
    operator fun invoke(
        state: HomeMapState,
    ): Async<BikeMarkersResult> {
        // Raw Async, so callers can show loading and failure separately.
        return state.bikeMarkersAsync
    }
}
