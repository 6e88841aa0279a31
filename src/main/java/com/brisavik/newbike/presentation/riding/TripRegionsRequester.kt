/*
 * Requests service regions for the current trip: the checked brand code calls the bike request
 * with no argument, and any other brand passes its code to the kickboard request. Without a trip,
 * nothing is requested.
 */
package com.brisavik.newbike.presentation.riding

internal class TripRegionsRequester(private val fragment: RidingFragment) : Function1<State, Unit> {
    override fun invoke(state: State): Unit {
        val trip = state.trip ?: return
        if (trip.device.brand.code == "KAKAO") {
            this.fragment.viewModel.requestBikeServiceRegions()
        } else {
            this.fragment.viewModel.requestKickboardServiceRegions(trip.device.brand.code)
        }
    }
}
