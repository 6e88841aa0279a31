/*
 * Logs a pause-button click event with the trip's device, and skips logging when the state holds
 * no trip.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object PauseButtonClickLogger : Function1<State, Unit> {
    override fun invoke(state: State) {
        val trip = state.trip
        if (trip == null) return
        EventTracker.ridingPauseButtonClick(trip.device)
    }
}
