/*
 * Moves the riding marker to the given location unless the captured trip is paused, and on the
 * first location refreshes the trip's unavailable-region state.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Trip

internal class RidingMarkerUpdater(
	private val trip: Trip,
	private val fragment: RidingFragment,
	private val location: Location
) : (State) -> Unit {
	override fun invoke(it: State) {
		// Checks the trip passed to the constructor, not a trip in the state.
		if (trip.pauseStartTime == null) {
			fragment.mapController.setRidingMarker(location)
			if (it.isFirstLocation) {
				fragment.viewModel.updateUnavailableServiceRegionState(fragment.args.tripId)
			}
		}
	}
}
