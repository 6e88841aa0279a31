package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

/**
 * Logs the no-parking (invalid complete) dialog impression for the trip's device.
 */
internal object InvalidCompleteShowLogger : (State) -> Unit {

    override fun invoke(state: State) {
        // No event is sent if the trip or its device is missing when the dialog appears.
        val device = state.trip?.device ?: return

        EventTracker.ridingInvalidCompleteDialogShow(
            device.brand.code,
            device.deviceType.toString()
        )
    }
}
