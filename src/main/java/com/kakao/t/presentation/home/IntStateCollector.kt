/*
 * Feeds each integer the flow emits into the view model as the unchecked notification count.
 */
package com.kakao.t.presentation.home

import kotlinx.coroutines.flow.FlowCollector

internal class IntStateCollector<T>(
    private val viewModel: HomeViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.updateState(SetIntState(value))
    }
}
