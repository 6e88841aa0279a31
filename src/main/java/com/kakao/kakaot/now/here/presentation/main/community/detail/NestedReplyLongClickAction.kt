/*
 * Turns a long press on a nested reply into onNestedReplyLongClick(replyItem, nestedReplyItem),
 * using the parent reply captured at construction.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

private class NestedReplyLongClickAction(
    private val onNestedReplyLongClick: (NowHereFeedItem, NowHereFeedItem) -> Unit,
    private val replyItem: NowHereFeedItem
) : Function1<NowHereFeedItem, Unit> {
    override fun invoke(nestedReplyItem: NowHereFeedItem) {
        onNestedReplyLongClick(replyItem, nestedReplyItem)
    }
}
