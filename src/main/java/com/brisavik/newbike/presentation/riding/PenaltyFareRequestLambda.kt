/*
 * Chooses one of four penalty types from whether the trip is paused and whether completion is
 * forced, then requests that penalty fare from the fragment's view model for the fragment's trip
 * id.
 */
package com.brisavik.newbike.presentation.riding

import app.riding.PenaltyType

internal class PenaltyFareRequestLambda(
	private val forceComplete: Boolean,
	private val fragment: RidingFragment
) : (State) -> Unit {
	override fun invoke(state: State) {
		// With no trip in state, nothing is requested.
		val trip = state.trip ?: return
		// A non-null pause start time means paused, so paused plus forceComplete true gives
		// FORCE_COMPLETE_IN_PAUSE_PENALTY.
		val inPause = trip.pauseStartTime != null
		if (inPause && forceComplete) {
			fragment.viewModel.requestPenaltyFare(fragment.args.tripId, PenaltyType.FORCE_COMPLETE_IN_PAUSE_PENALTY)
		} else if (!inPause && forceComplete) {
			fragment.viewModel.requestPenaltyFare(fragment.args.tripId, PenaltyType.FORCE_COMPLETE_PENALTY)
		} else if (inPause && !forceComplete) {
			fragment.viewModel.requestPenaltyFare(fragment.args.tripId, PenaltyType.COMPLETE_IN_PAUSE_PENALTY)
		} else if (!inPause && !forceComplete) {
			fragment.viewModel.requestPenaltyFare(fragment.args.tripId, PenaltyType.COMPLETE_PENALTY)
		}
	}
}
