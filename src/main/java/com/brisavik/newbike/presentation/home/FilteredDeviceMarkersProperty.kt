/*
 * Reads the filtered device markers, an untyped map or null, from a HomeMapState.
 */
package com.brisavik.newbike.presentation.home

object FilteredDeviceMarkersProperty {
    operator fun invoke(state: HomeMapState): Map<*, *>? {
        return state.filteredDeviceMarkers
    }
}
