package com.kakao.taxi.ui.home

import HC.i_2
import HC.j_2

/**
 * Passes through only the [PlaceItem]s whose location equals [HomeViewModel.frequentLocation]
 */
internal class FrequentLocationFlow(
    private val flow: i_2<PlaceItem?>,
    private val viewModel: HomeViewModel
) : i_2<PlaceItem?> {
    override suspend fun collect(collector: j_2<PlaceItem?>) {
        // Each collect call wraps the given collector in its own new filter.
        flow.collect(FrequentLocationFilter(collector, viewModel))
    }
}
