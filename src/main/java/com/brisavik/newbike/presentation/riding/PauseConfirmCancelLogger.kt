/*
 * Logs the pause-confirm cancel click with the trip's brand code and device type; a state without
 * a trip logs nothing.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object PauseConfirmCancelLogger : Function1<State, Unit> {
    override fun invoke(state: State) {
        val trip = state.trip ?: return
        EventTracker.ridingPauseConfirmDialogCancelClick(
            trip.device.brand.code, trip.device.deviceType.toString()
        )
    }
}
