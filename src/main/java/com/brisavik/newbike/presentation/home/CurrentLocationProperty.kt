package com.brisavik.newbike.presentation.home

object CurrentLocationProperty {
    operator fun invoke(state: HomeMapState): CurrentLocation? {
        // May be null, and its location can be null too; check both.
        return state.currentLocation
    }
}
