/*
 * Logs an event and then opens a post's community detail, passing the thread and polling flags
 * through.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereFeedItem

internal class PostWriteClickHandler(
    private val activity: NowHereMainActivity
) : (NowHereFeedItem, Boolean, Boolean) -> Unit {
    override fun invoke(feedItem: NowHereFeedItem, isThread: Boolean, isPolling: Boolean) {
        // The thread flag picks which event is logged: a comment-write click when true, a post
        // click otherwise.
        if (isThread) {
            activity.logEvent("${activity.screenName}_댓글쓰기_클릭")
        } else {
            activity.logEvent("${activity.screenName}_게시글_클릭")
        }
        activity.openCommunityDetail(feedItem.id, isThread, isPolling)
    }
}
