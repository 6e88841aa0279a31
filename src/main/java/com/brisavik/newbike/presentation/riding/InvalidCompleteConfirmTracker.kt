/*
 * Sends the invalid-completion dialog confirm-click event, tagged with the trip's brand code and
 * device type; without a trip, nothing is logged.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object InvalidCompleteConfirmTracker : (State) -> Unit {

    override fun invoke(state: State) {
        val trip = state.trip ?: return

        EventTracker.ridingInvalidCompleteDialogConfirmClick(
            partner = trip.device.brand.code,
            deviceType = trip.device.deviceType.toString()
        )
    }
}
