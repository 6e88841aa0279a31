package com.kakao.consignment.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateCallIdFilter(
    private val collector: FlowCollector<String>,
    private val viewModel: DispatchingCallViewModel
) : FlowCollector<String> {
    // Passes on only the id of the call currently being updated.
    override suspend fun emit(value: String) {
        // When updateCall is null no id passes, since a String never equals null.
        if (value == viewModel.updateCall.value?.id) {
            collector.emit(value)
        }
    }
}
