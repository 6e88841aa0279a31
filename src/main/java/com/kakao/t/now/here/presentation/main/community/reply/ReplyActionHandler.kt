package com.kakao.t.now.here.presentation.main.community.reply

import app.nowhere.model.NowHereFeedItem
import nowhere.NowHereReplyAction

/**
 * The menu of a nested reply: it offers the same actions as the reply's own menu.
 */
class ReplyActionHandler(
    private val activity: NowHereCommunityReplyActivity
) : (NowHereReplyAction, NowHereFeedItem) -> Unit {
    override fun invoke(action: NowHereReplyAction, nestedReplyItem: NowHereFeedItem) {
        ReplyItemActionHandler(activity)(action, nestedReplyItem)
    }
}
