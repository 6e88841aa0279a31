package com.kakao.t.now.here.presentation.main

import app.mavericks.StateHelper

class FeedSearchClickHandler(
    private val activity: NowHereMainActivity
) : () -> Unit {
    override fun invoke() {
        // Uses one state snapshot so screen mode and region code match.
        StateHelper.withState(activity.viewModel, FeedSearchLauncher(activity))
    }
}
