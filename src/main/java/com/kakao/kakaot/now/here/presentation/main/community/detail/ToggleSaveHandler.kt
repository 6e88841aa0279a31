/*
 * Toggles a feed item's saved state through the view model, then logs a click event whose name is
 * built from the activity's screen name.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

internal class ToggleSaveHandler(
    private val activity: NowHereCommunityDetailActivity
) : Function1<NowHereFeedItem, Unit> {
    override fun invoke(item: NowHereFeedItem) {
        activity.viewModel.toggleSaveFeed(item)
        activity.logEvent("${activity.screenName}_저장_클릭")
    }
}
