/*
 * Each main state asks the view model whether writing a feed is allowed. It passes
 * WriteFeedLaunchAction as the launch path and FirstWriteProfileAction as the first-profile path.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere2.NowHereMainBinding

internal class WriteFeedAvailabilityHandler(
    private val activity: NowHereMainActivity,
    private val binding: NowHereMainBinding
) : (NowHereMainState) -> Unit {

    override fun invoke(state: NowHereMainState) {
        val selectedCategory = state.categories.getOrNull(state.selectedCategoryIndex)
        val category = if (selectedCategory == null) null
            else if (selectedCategory.categoryId == "ALL") state.categories.getOrNull(1) else selectedCategory
        if (category == null) {
            state.categories.getOrNull(1)
        }

        // writeFeedAvailable decides which of the two actions runs, and both actions capture this
        // same state snapshot.
        activity.viewModel.writeFeedAvailable(
            WriteFeedLaunchAction(state, binding, activity),
            FirstWriteProfileAction(state, activity)
        )
    }
}
