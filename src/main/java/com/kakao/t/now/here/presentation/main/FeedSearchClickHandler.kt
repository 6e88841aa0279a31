/*
 * When feed search is tapped, runs FeedSearchLauncher against the view model's current state.
 */
package com.kakao.t.now.here.presentation.main

import com.airbnb.mvrx.withState

internal class FeedSearchClickHandler(
    private val activity: NowHereMainActivity
) : () -> Unit {
    override fun invoke() {
        withState(activity.viewModel, FeedSearchLauncher(activity))
    }
}
