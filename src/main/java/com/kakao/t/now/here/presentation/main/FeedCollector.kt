/*
 * Each category list emitted by a collected flow replaces the state's categories through
 * SetFeedsLambda.
 */
package com.kakao.t.now.here.presentation.main

import kotlinx.coroutines.flow.FlowCollector
import app.nowhere.model.CategoryItem

class FeedCollector(
    private val viewModel: NowHereMainViewModel
) : FlowCollector<List<CategoryItem>> {
    override suspend fun emit(value: List<CategoryItem>) {
        viewModel.updateState(SetFeedsLambda(value))
    }
}
