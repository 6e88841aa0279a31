/*
 * When the state has a trip, snaps the map camera to zoom 14 without animation. It uses the
 * current location while riding and the trip's latest location while paused.
 */
package com.brisavik.newbike.presentation.riding

internal class CameraOnTripStateAction(private val fragment: RidingFragment) {

    operator fun invoke(state: State) {
        val trip = state.trip ?: return
        if (trip.pauseStartTime == null) {
            fragment.mapController.setCameraLocation(state.currentLocation, false, 14)
        } else {
            fragment.mapController.setCameraLocation(trip.latestLocation, false, 14)
        }
    }
}
