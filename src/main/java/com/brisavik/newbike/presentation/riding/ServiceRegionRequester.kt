/*
 * Requests service regions for the current trip, bike regions for one exact brand code and
 * kickboard regions by brand code for any other; with no trip, nothing is requested.
 */
package com.brisavik.newbike.presentation.riding

internal class ServiceRegionRequester(
    private val fragment: RidingFragment
) : (State) -> Unit {

    override fun invoke(state: State) {
        val trip = state.trip ?: return

        when (trip.device.brand.code) {
            "KAKAO" -> fragment.viewModel.requestBikeServiceRegions()
            else -> fragment.viewModel.requestKickboardServiceRegions(trip.device.brand.code)
        }
    }
}
