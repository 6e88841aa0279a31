/*
 * Selects the bike markers async value from a home map state.
 */
package com.brisavik.newbike.presentation.home

internal object BikeMarkersAsyncProperty : (HomeMapState) -> Any? {
    override fun invoke(state: HomeMapState): Any? {
        return state.bikeMarkersAsync
    }
}
