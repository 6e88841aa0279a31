/*
 * Makes the same complete-in-pause event call as CompleteInPauseLogger, and skips it when the
 * state has no trip.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object CompleteInPauseTracker : Function1<State, Unit> {
    override fun invoke(state: State) {
        val trip = state.trip
        if (trip == null) return
        EventTracker.ridingCompleteInPause(trip.device)
    }
}
