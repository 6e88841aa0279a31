/*
 * Narrows an upstream flow of call ids to those matching the view model's current update call,
 * checked again at every emission.
 */
package com.kakao.consignment.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateCallIdFlow(
    private val upstream: Flow<String>,
    private val viewModel: DispatchingCallViewModel
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(UpdateCallIdFilter(collector, viewModel))
    }
}
