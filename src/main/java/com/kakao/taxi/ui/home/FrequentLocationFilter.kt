package com.kakao.taxi.ui.home

import HC.j_2

/**
 * Forwards a [PlaceItem] only when its location equals [HomeViewModel.frequentLocation]
 */
internal class FrequentLocationFilter(
    private val downstream: j_2<PlaceItem?>,
    private val viewModel: HomeViewModel
) : j_2<PlaceItem?> {

    override suspend fun emit(value: PlaceItem?) {
        val location = value?.location
        // Read at each emission; items without a location are dropped even when frequentLocation
        // is null.
        if (location != null && location == viewModel.frequentLocation.value) {
            downstream.emit(value)
        }
    }
}
