/*
 * Dispatches a reply's popup menu choice: modify opens the edit screen for that reply, while
 * delete, flag and block are handed to the activity. Any other action does nothing.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import nowhere.NowHereReplyAction
import app.nowhere.model.NowHereFeedItem

class ReplyItemActionHandler(
    private val activity: NowHereCommunityReplyActivity
) : (NowHereReplyAction, NowHereFeedItem) -> Unit {

    override fun invoke(action: NowHereReplyAction, replyItem: NowHereFeedItem) {
        when (action) {
            NowHereReplyAction.MODIFY ->
                activity.startActivity(NowHereModifyReplyActivity.getIntent(activity, replyItem))
            NowHereReplyAction.DELETE -> activity.deleteReply(replyItem)
            NowHereReplyAction.FLAG -> activity.reportReply(replyItem)
            NowHereReplyAction.BLOCK -> activity.blockUser(replyItem)
            else -> {}
        }
    }
}
