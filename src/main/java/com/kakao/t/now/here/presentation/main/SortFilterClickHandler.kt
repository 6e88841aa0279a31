package com.kakao.t.now.here.presentation.main

import app.mavericks.StateHelper

class SortFilterClickHandler(
    private val activity: NowHereMainActivity
) : () -> Unit {
    override fun invoke() {
        // Reads the current viewmodel state once, then opens the sort filter.
        StateHelper.withState(activity.viewModel, SortFilterTracker(activity))
    }
}
