/*
 * When state holds a trip with a device, sends the pause-button click event for that device;
 * otherwise returns.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object PauseButtonClickLogAction : Function1<State, Unit> {
    override fun invoke(state: State) {
        val device = state.trip?.device ?: return
        EventTracker.ridingPauseButtonClick(device)
    }
}
