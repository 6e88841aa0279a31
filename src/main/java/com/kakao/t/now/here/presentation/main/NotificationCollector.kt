/*
 * Removes the feed item whose id each notification emits; null emissions are ignored.
 */
package com.kakao.t.now.here.presentation.main

import kotlinx.coroutines.flow.FlowCollector

class NotificationCollector(
    private val viewModel: NowHereMainViewModel
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        if (value == null) return

        viewModel.removeFeed(value)
    }
}
