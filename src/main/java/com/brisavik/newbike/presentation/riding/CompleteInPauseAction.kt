/*
 * Logs a complete-in-pause event for the trip's device, and skips it when either is missing.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object CompleteInPauseAction : Function1<State, Unit> {
    override fun invoke(state: State) {
        val device = state.trip?.device ?: return
        EventTracker.ridingCompleteInPause(device)
    }
}
