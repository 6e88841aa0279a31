/*
 * Opens the reply activity when a reply is tapped. The intent is built from the tapped reply item,
 * with this activity as the context.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.kakao.t.now.here.presentation.main.community.reply.NowHereCommunityReplyActivity
import app.nowhere.model.NowHereFeedItem

internal class ReplyClickAction(
    private val activity: NowHereCommunityDetailActivity
) : Function2<NowHereFeedItem, NowHereFeedItem, Unit> {
    override fun invoke(
        feedItem: NowHereFeedItem,
        replyItem: NowHereFeedItem
    ) {
        // The reply screen shows the tapped reply with its nested replies.
        activity.startActivity(
            NowHereCommunityReplyActivity.getIntent(
                activity,
                replyItem
            )
        )
    }
}
