/*
 * Binds a parent reply to a delete handler: each call passes the captured replyItem first and the
 * nested reply given to invoke second.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

private class NestedReplyDeleteAction(
    private val onNestedReplyDelete: (NowHereFeedItem, NowHereFeedItem) -> Unit,
    private val replyItem: NowHereFeedItem
) : Function1<NowHereFeedItem, Unit> {
    override fun invoke(nestedReplyItem: NowHereFeedItem) {
        onNestedReplyDelete(replyItem, nestedReplyItem)
    }
}
