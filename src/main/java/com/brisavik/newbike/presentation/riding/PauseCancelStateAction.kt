/*
 * Logs a cancel click on the pause confirmation dialog, tagged with the trip device's brand code
 * and its device type as text.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object PauseCancelStateAction : (State) -> Unit {
    override fun invoke(state: State) {
        // If the state holds no trip, nothing is logged.
        val trip = state.trip ?: return
        EventTracker.ridingPauseConfirmDialogCancelClick(partner = trip.device.brand.code, deviceType = trip.device.deviceType.toString())
    }
}
