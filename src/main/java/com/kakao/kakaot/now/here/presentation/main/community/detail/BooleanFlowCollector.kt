/*
 * Feeds each emitted Boolean into the view model state as its refreshReplies value.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlowCollector<T>(
    private val viewModel: CommunityDetailViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        with(viewModel) {
            // Wrapping the value in a suspend block lets executeAsync hand it to the reducer.
            suspend { value }.executeAsync {
                copy(refreshReplies = it)
            }
        }
    }
}
