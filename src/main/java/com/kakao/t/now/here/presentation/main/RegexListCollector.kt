/*
 * Stores each emitted regex list as the URL whitelist in view-model state, replacing the previous
 * list.
 */
package com.kakao.t.now.here.presentation.main

import kotlinx.coroutines.flow.FlowCollector

class RegexListCollector(
    private val viewModel: NowHereMainViewModel
) : FlowCollector<List<Regex>> {

    override suspend fun emit(value: List<Regex>) = viewModel.updateState {
        copy(
            urlWhiteList = value
        )
    }
}
