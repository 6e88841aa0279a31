/*
 * Reads the current location from a HomeMapState, or null when none is set.
 */
package com.brisavik.newbike.presentation.home

import presentation.home.CurrentLocation

object CurrentLocationProperty {
    operator fun invoke(state: HomeMapState): CurrentLocation? {
        return state.currentLocation
    }
}
