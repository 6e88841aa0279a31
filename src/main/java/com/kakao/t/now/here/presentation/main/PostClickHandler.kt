package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereFeedItem

class PostClickHandler(
    private val activity: NowHereMainActivity
) : (NowHereFeedItem, Int) -> Unit {
    override fun invoke(feedItem: NowHereFeedItem, index: Int) {
        activity.trackClick("${activity.screenName}_게시글_클릭")
        // Detail always opens here with thread and polling flags off.
        activity.openFeedDetail(feedItem.id, false, false)
    }
}
