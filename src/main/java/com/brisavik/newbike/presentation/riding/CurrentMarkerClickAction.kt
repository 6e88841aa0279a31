/*
 * Logs a current-marker click for the trip's device, then moves the camera to the current
 * location. Without a trip nothing happens; without a location only the camera move is skipped.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal class CurrentMarkerClickAction(private val fragment: RidingFragment) : Function1<State, Unit> {
    override fun invoke(state: State) {
        val trip = state.trip ?: return
        EventTracker.ridingCurrentMarkerClick(trip.device)
        this.fragment.mapController.setCameraLocation(state.currentLocation ?: return, true)
    }
}
