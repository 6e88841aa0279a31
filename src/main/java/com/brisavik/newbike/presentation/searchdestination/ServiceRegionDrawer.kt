/*
 * Called with a ReturnZoneState, this clears the drawn service regions and redraws the held list
 * for the selected brand. With no brand selected, it leaves the map unchanged.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.brisavik.newbike.domain.model.ServiceRegion

internal class ServiceRegionDrawer  constructor(
private val fragment: SearchDestinationFragment,
private val regions: List<ServiceRegion>,
) : Function1<ReturnZoneState, Unit> {
    override fun invoke(state: ReturnZoneState) {
        if (state.selectBrand != null) {
            fragment.mapController.clearServiceRegions()
            fragment.mapController.drawServiceRegions(state.selectBrand, this.regions)
        }
    }
}
