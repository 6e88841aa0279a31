/*
 * Forwards an edit on a nested reply to onNestedReplyEdit along with the captured parent
 * replyItem, parent first.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

private class NestedReplyEditAction(
    private val onNestedReplyEdit: (NowHereFeedItem, NowHereFeedItem) -> Unit,
    private val replyItem: NowHereFeedItem
) : Function1<NowHereFeedItem, Unit> {
    override fun invoke(nestedReplyItem: NowHereFeedItem) {
        onNestedReplyEdit(replyItem, nestedReplyItem)
    }
}
