/*
 * For each emitted Unit, asks the view model to update the unavailable-service-region state for
 * the fragment's trip id. Then it turns location following back on.
 */
package com.brisavik.newbike.presentation.riding

import kotlinx.coroutines.flow.FlowCollector

internal class UnavailableRegionEmitter(
    private val fragment: RidingFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.viewModel.updateUnavailableServiceRegionState(fragment.args.tripId)
        fragment.locationFollowEnabled.set(true)
    }
}
