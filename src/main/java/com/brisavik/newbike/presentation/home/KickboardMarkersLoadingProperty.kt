/*
 * Selects the kickboard markers loading async value from a home map state.
 */
package com.brisavik.newbike.presentation.home

internal object KickboardMarkersLoadingProperty : (HomeMapState) -> Any? {
    override fun invoke(state: HomeMapState): Any? {
        return state.kickboardMarkersLoadingAsync
    }
}
