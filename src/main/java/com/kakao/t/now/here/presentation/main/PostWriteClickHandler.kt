package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereFeedItem

class PostWriteClickHandler(
    private val activity: NowHereMainActivity
) : (NowHereFeedItem, Boolean, Boolean) -> Unit {
    override fun invoke(feedItem: NowHereFeedItem, isThread: Boolean, isPolling: Boolean) {
        // Thread and non-thread clicks log different events; both then open detail passing both
        // flags.
        if (isThread) {
            activity.trackClick("${activity.screenName}_댓글쓰기_클릭")
        } else {
            activity.trackClick("${activity.screenName}_게시글_클릭")
        }
        activity.openFeedDetail(feedItem.id, isThread, isPolling)
    }
}
