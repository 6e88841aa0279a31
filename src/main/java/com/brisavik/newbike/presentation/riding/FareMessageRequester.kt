/*
 * Logs the fare-information event for the view model's current state, then requests fare messages
 * for the fragment's trip id.
 */
package com.brisavik.newbike.presentation.riding

import com.airbnb.mvrx.withState

internal class FareMessageRequester(
    private val fragment: RidingFragment
) : () -> Unit {

    override fun invoke() {
        withState(fragment.viewModel, FareInfoTracker)
        fragment.viewModel.requestTripFareMessages(fragment.args.tripId)
    }
}
