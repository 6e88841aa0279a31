/*
 * Routes a menu action chosen on a reply: MODIFY opens the modify-reply screen for that reply,
 * while DELETE, FLAG and BLOCK pass it to the matching activity method.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import nowhere.NowHereReplyAction
import com.kakao.t.now.here.presentation.main.community.reply.NowHereModifyReplyActivity
import app.nowhere.model.NowHereFeedItem

internal class ReplyMenuHandler(
    private val activity: NowHereCommunityDetailActivity
) : Function2<NowHereReplyAction, NowHereFeedItem, Unit> {
    override fun invoke(
        state: NowHereReplyAction,
        replyItem: NowHereFeedItem
    ) {
        // Any other action falls to the empty else and is ignored; NestedReplyMenuHandler uses the
        // same routing for nested replies.
        when (state) {
            NowHereReplyAction.MODIFY -> {
                activity.startActivity(NowHereModifyReplyActivity.getIntent(activity, replyItem))
            }

            NowHereReplyAction.DELETE -> {
                activity.deleteReply(replyItem)
            }

            NowHereReplyAction.FLAG -> {
                activity.flagReply(replyItem)
            }

            NowHereReplyAction.BLOCK -> {
                activity.blockReply(replyItem)
            }

            else -> {}
        }
    }
}
