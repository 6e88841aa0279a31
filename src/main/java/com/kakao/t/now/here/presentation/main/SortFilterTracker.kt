/*
 * Shows the sort dialog for the current search parameters, using default parameters when none are
 * set, and then logs the click.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereFeedSearchParams

internal class SortFilterTracker(
    private val activity: NowHereMainActivity
) : (NowHereMainState) -> Unit {
    override fun invoke(state: NowHereMainState) {
        val searchParams = state.searchParams ?: NowHereFeedSearchParams()
        activity.showSortDialog(searchParams)
        activity.logEvent("${activity.screenName}_정렬필터_클릭")
    }
}
