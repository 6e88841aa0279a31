/*
 * Draws service regions on the fragment's map, passing the current trip's device brand, and does
 * nothing while there is no trip.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.ServiceRegion

/**
 * The regions are fixed when this object is built and are not read from the state.
 */
internal class DrawServiceRegionsAction(
    private val fragment: RidingFragment,
    private val regions: List<ServiceRegion>
) : Function1<State, Unit> {
    override fun invoke(state: State) {
        val trip = state.trip
        if (trip == null) return
        fragment.mapController.drawServiceRegions(trip.device.brand, regions)
    }
}
