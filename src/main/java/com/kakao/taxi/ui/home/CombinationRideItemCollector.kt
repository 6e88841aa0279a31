/*
 * Keeps the route view model's combination list in step with emitted lists, but only while the
 * ride state is OptionDetail.
 */
package com.kakao.taxi.ui.home

import app.reservation.RideState
import com.kakao.taxi.model.CombinationRideItemList
import kotlinx.coroutines.flow.FlowCollector

internal class CombinationRideItemCollector(
    private val fragment: OptionDetailFragment
) : FlowCollector<CombinationRideItemList> {
    override suspend fun emit(value: CombinationRideItemList) {
        // Emissions arriving in any other state are dropped without touching the list.
        val detail = fragment.stateHolder.state.value as? RideState.OptionDetail ?: return
        if (value.combinationRideItemList.isNotEmpty()) {
            fragment.routeViewModel.combinationRideItemList = value.combinationRideItemList
        } else {
            // No combinations: fill the slots with four empty entries
            fragment.routeViewModel.combinationRideItemList = List(4) { null }
        }

        // Runs after both branches, re-announcing the ride item read from the state above.
        fragment.onSelectedRideItemChanged(detail.rideItem)
    }
}
