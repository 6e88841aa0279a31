/*
 * When state holds a trip with a device, sends the restart-in-pause event; otherwise returns.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object RestartInPauseLogAction : Function1<State, Unit> {
    override fun invoke(state: State) {
        val device = state.trip?.device ?: return
        EventTracker.ridingRestartInPause(device)
    }
}
