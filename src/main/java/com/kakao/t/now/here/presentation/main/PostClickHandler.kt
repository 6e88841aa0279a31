/*
 * Logs a post click and opens that post's community detail, passing false for both extra flags.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereFeedItem

internal class PostClickHandler(
    private val activity: NowHereMainActivity
) : (NowHereFeedItem, Int) -> Unit {
    override fun invoke(feedItem: NowHereFeedItem, index: Int) {
        activity.logEvent("${activity.screenName}_게시글_클릭")
        activity.openCommunityDetail(feedItem.id, false, false)
    }
}
