package com.brisavik.newbike.presentation.riding

internal class ServiceRegionRequester(private val fragment: RidingFragment) : (State) -> Unit by processState@{ state ->
    val trip = state.trip ?: return@processState
    val brand = trip.device.brand
    /**
     * Brand code KAKAO loads bike regions, and any other code loads kickboard regions. A null trip
     * requests nothing.
     */
    if (brand.code == "KAKAO") {
        fragment.getViewModel().requestBikeServiceRegions()
    } else {
        fragment.getViewModel().requestKickboardServiceRegions(brand.code)
    }
}
