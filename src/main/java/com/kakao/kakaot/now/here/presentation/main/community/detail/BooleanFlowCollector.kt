package com.kakao.kakaot.now.here.presentation.main.community.detail

import flow.ValueCollector

internal class BooleanFlowCollector<T>(
    private val viewModel: CommunityDetailViewModel
) : ValueCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        with(viewModel) {
            // Wrapping the plain value in a suspend block lets execute set feedSavedStatus.
            suspend { value }.execute {
                copy(feedSavedStatus = it)
            }
        }
    }
}
