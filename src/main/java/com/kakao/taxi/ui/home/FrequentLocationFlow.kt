/*
 * Wraps a flow so that each collection sends its items through FrequentLocationFilter, and the
 * filter runs only while the flow is collected.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through only the [PlaceItem]s whose location equals [HomeViewModel.frequentLocation]
 */
internal class FrequentLocationFlow(
    private val flow: Flow<PlaceItem?>,
    private val viewModel: HomeSearchViewModel
) : Flow<PlaceItem?> {
    override suspend fun collect(collector: FlowCollector<PlaceItem?>) {
        // Each collect builds its own filter.
        flow.collect(FrequentLocationFilter(collector, viewModel))
    }
}
