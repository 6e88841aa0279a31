/*
 * Forwards place items downstream only when their location matches the view model's
 * frequentLocation.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards a [PlaceItem] only when its location equals [HomeViewModel.frequentLocation]
 */
internal class FrequentLocationFilter(
    private val downstream: FlowCollector<PlaceItem?>,
    private val viewModel: HomeSearchViewModel
) : FlowCollector<PlaceItem?> {

    override suspend fun emit(value: PlaceItem?) {
        val location = value?.location
        // frequentLocation is read per item, and a null item or null location is dropped even when
        // frequentLocation is null.
        if (location != null && location == viewModel.frequentLocation.value) {
            downstream.emit(value)
        }
    }
}
