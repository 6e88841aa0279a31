/*
 * Sends the fare-information analytics event for the state's trip, tagged with its brand code and
 * device type; with no trip, nothing is sent.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object FareInfoTracker : (State) -> Unit {

    override fun invoke(state: State) {
        val trip = state.trip ?: return

        EventTracker.ridingFareInformationShow(
            partner = trip.device.brand.code,
            deviceType = trip.device.deviceType.toString()
        )
    }
}
