/*
 * Function object that redraws the given service regions on the fragment's map for the selected
 * brand, doing nothing while no brand is selected.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.brisavik.newbike.domain.model.ServiceRegion

private class DrawServiceRegionsLambda(private val fragment: SearchDestinationFragment, private val serviceRegions: List<ServiceRegion>) : Function1<State, Unit> {
    override fun invoke(state: State) {
        state.selectBrand ?: return
        // Old regions are cleared first so the new draw replaces them rather than stacking on
        // them.
        fragment.mapController.clearServiceRegions()
        fragment.mapController.drawServiceRegions(state.selectBrand, serviceRegions)
    }
}
