/*
 * Toggles the like on a nested reply by handing the item to the reply view model.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import app.nowhere.model.NowHereFeedItem

class LikeNestedReplyHandler(
    private val activity: NowHereCommunityReplyActivity
) : (NowHereFeedItem) -> Unit {

    override fun invoke(item: NowHereFeedItem) {
        activity.getReplyViewModel().toggleLikeNestedReply(item)
    }
}
