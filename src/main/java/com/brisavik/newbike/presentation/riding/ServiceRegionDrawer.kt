/*
 * Draws the given service regions on the fragment's map under the current trip's device brand;
 * nothing is drawn when the state has no trip.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.ServiceRegion

internal class ServiceRegionDrawer(
    private val fragment: RidingFragment,
    private val regions: List<ServiceRegion>
) : (State) -> Unit {

    override fun invoke(state: State) {
        val trip = state.trip ?: return
        fragment.mapController.drawServiceRegions(trip.device.brand, regions)
    }
}
