/*
 * Each emitted signal refreshes the trip's unavailable-service-region state and re-arms the flag
 * that lets the next camera move reload kickboard regions.
 */
package com.brisavik.newbike.presentation.riding

import kotlinx.coroutines.flow.FlowCollector

internal class UnavailableServiceRegionCollector(private val fragment: RidingFragment) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        (fragment.viewModel).updateUnavailableServiceRegionState(fragment.args.tripId)
        (fragment.locationFollowEnabled).set(true)
    }
}
