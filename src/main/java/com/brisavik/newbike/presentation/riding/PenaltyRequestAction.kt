/*
 * Picks one of four penalty types from two facts: whether the state's trip is paused, and whether
 * the stored error is a forced penalty-region exception. It then asks the view model for the
 * penalty fare of the fragment's trip.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.vertical.BikeException
import app.riding.PenaltyType

internal class PenaltyRequestAction(
    private val e: Throwable,
    private val fragment: RidingFragment
) {
    
    operator fun invoke(state: State) {
        val trip = state.trip ?: return
        val isInPause = trip.pauseStartTime != null
        // The cast throws ClassCastException for any other Throwable, so callers must pass a
        // PenaltyRegionException.
        val isForceComplete = (e as BikeException.PenaltyRegionException).isForced
        
        // Example: a paused trip with isForced false gives COMPLETE_IN_PAUSE_PENALTY.
        val completeType =
            if (isInPause && isForceComplete) {
                PenaltyType.FORCE_COMPLETE_IN_PAUSE_PENALTY
            } else if (!isInPause && isForceComplete) {
                PenaltyType.FORCE_COMPLETE_PENALTY
            } else if (isInPause && !isForceComplete) {
                PenaltyType.COMPLETE_IN_PAUSE_PENALTY
            } else if (!isInPause && !isForceComplete) {
                PenaltyType.COMPLETE_PENALTY
            } else return
        
        fragment.viewModel.requestPenaltyFare(fragment.args.tripId, completeType)
    }
}
