/*
 * Calls refresh on the view model for each true emission; false emissions do nothing.
 */
package com.kakao.t.now.here.presentation.main

import kotlinx.coroutines.flow.FlowCollector

class RefreshTriggerCollector(
    private val viewModel: NowHereMainViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) viewModel.refresh()
    }
}
