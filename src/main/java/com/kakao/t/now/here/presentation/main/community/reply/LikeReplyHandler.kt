/*
 * Toggles the like on a top-level reply through the reply view model.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import app.nowhere.model.NowHereFeedItem

class LikeReplyHandler(
    private val activity: NowHereCommunityReplyActivity
) : (NowHereFeedItem) -> Unit {

    override fun invoke(item: NowHereFeedItem) {
        activity.getReplyViewModel().toggleLikeReply(item)
    }
}
