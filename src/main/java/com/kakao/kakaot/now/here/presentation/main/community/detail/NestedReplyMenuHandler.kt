/*
 * Routes a menu action chosen on a nested reply: MODIFY opens the modify-reply screen for that
 * reply, while DELETE, FLAG and BLOCK pass it to the matching activity method.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import nowhere.NowHereReplyAction
import com.kakao.t.now.here.presentation.main.community.reply.NowHereModifyReplyActivity
import app.nowhere.model.NowHereFeedItem

internal class NestedReplyMenuHandler(
    private val activity: NowHereCommunityDetailActivity
) : Function2<NowHereReplyAction, NowHereFeedItem, Unit> {
    override fun invoke(
        state: NowHereReplyAction,
        nestedReplyItem: NowHereFeedItem
    ) {
        // Any action other than these four falls to the empty else and is ignored;
        // ReplyMenuHandler routes replies in the same way.
        when (state) {
            NowHereReplyAction.MODIFY -> {
                activity.startActivity(NowHereModifyReplyActivity.getIntent(activity, nestedReplyItem))
            }

            NowHereReplyAction.DELETE -> {
                activity.deleteReply(nestedReplyItem)
            }

            NowHereReplyAction.FLAG -> {
                activity.flagReply(nestedReplyItem)
            }

            NowHereReplyAction.BLOCK -> {
                activity.blockReply(nestedReplyItem)
            }

            else -> {}
        }
    }
}
