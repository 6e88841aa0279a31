/*
 * Recenters the map camera with animation, to the current location while riding or the trip's
 * latest location while paused. It does nothing when there is no trip or that location is null.
 */
package com.brisavik.newbike.presentation.riding

internal class CameraRecenterAction(private val fragment: RidingFragment) {

    operator fun invoke(state: State) {
        val trip = state.trip ?: return
        if (trip.pauseStartTime == null) {
            fragment.mapController.setCameraLocation(state.currentLocation ?: return, true)
        } else {
            fragment.mapController.setCameraLocation(trip.latestLocation ?: return, true)
        }
    }
}
