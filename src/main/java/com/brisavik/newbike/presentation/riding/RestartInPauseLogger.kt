/*
 * Records the restart-in-pause analytics event for the trip's device, and records nothing when the
 * state has no trip.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object RestartInPauseLogger : Function1<State, Unit> {
    override fun invoke(state: State) {
        val trip = state.trip
        if (trip == null) return
        EventTracker.ridingRestartInPause(trip.device)
    }
}
