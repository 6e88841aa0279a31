/*
 * Logs a like click and asks the view model to toggle the like on the given feed item.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereFeedItem

internal class LikeFeedHandler(
    private val activity: NowHereMainActivity
) : (NowHereFeedItem) -> Unit {
    override fun invoke(feedItem: NowHereFeedItem) {
        activity.logEvent("${activity.screenName}_좋아요_클릭")
        activity.viewModel.toggleLikeFeed(feedItem)
    }
}
