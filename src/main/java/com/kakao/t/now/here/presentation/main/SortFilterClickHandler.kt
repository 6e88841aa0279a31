/*
 * When the sort filter is tapped, runs SortFilterTracker against the view model's current state.
 */
package com.kakao.t.now.here.presentation.main

import com.airbnb.mvrx.withState

internal class SortFilterClickHandler(
    private val activity: NowHereMainActivity
) : () -> Unit {
    override fun invoke() {
        withState(activity.viewModel, SortFilterTracker(activity))
    }
}
