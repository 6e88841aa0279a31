/*
 * Collects the view model's combination list and, only while the fragment's ride state is
 * OptionDetail, puts the items into the fragment's combination adapter and then calls
 * handleReturnFromCallSelect with that state's ride item.
 */
package com.kakao.taxi.ui.home

import app.reservation.RideState
import app.taxi.payment.TaxiCallViewModel
internal class CombinationListObserver(
    private val viewModel: TaxiCallViewModel,
    private val fragment: OptionDetailFragment,
) {

    suspend fun observe() {
        viewModel.combinationListFlow.collect { list ->
            val state = fragment.stateHolder.state.value
            // Emissions that arrive in any other state are dropped, not held back; only later
            // emissions are applied.
            if (state !is RideState.OptionDetail) return@collect

            if (list.combinationRideItemList.isNotEmpty()) {
                fragment.combinationAdapter.combinationRideItemList = list.combinationRideItemList
            } else {
                // Four empty slots when no combination is available
                fragment.combinationAdapter.combinationRideItemList =
                    listOf(null, null, null, null)
            }
            fragment.handleReturnFromCallSelect(state.rideItem)
        }
    }
}
