/*
 * Applies a new location to the map. While the trip rides, it moves the current and riding
 * markers, and it requests the unavailable-service-region update only on the first location. While
 * paused, it only follows the trip's latest location.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Trip

internal class TripStateUpdateAction(
    private val trip: Trip,
    private val fragment: RidingFragment,
    private val location: Location
) {

    operator fun invoke(state: State) {
        // The paused check uses the trip passed in at construction, not state.trip.
        if (trip.pauseStartTime == null) {
            fragment.mapController.setCurrentLocation(location)
            fragment.mapController.setRidingMarker(location)
            if (fragment.followLocation) {
                fragment.mapController.setCameraLocation(location, false)
            }
            if (state.isFirstLocation) {
                fragment.viewModel.updateUnavailableServiceRegionState(fragment.args.tripId)
            }
        } else {
            if (fragment.followLocation) {
                // When the paused trip has no latest location, the method returns without moving
                // the camera.
                fragment.mapController.setCameraLocation(trip.latestLocation ?: return, false)
            }
        }
    }
}
