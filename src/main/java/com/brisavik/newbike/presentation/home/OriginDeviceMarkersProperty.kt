/*
 * Selects the origin device markers value from a home map state.
 */
package com.brisavik.newbike.presentation.home

internal object OriginDeviceMarkersProperty : (HomeMapState) -> Any? {
    override fun invoke(state: HomeMapState): Any? {
        return state.originDeviceMarkers
    }
}
