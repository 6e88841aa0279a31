/*
 * Turns a two-argument click handler into a one-argument one, so onNestedReplyClick receives
 * (replyItem, nestedReplyItem) with the captured parent first.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

private class NestedReplyClickAction(
    private val onNestedReplyClick: (NowHereFeedItem, NowHereFeedItem) -> Unit,
    private val replyItem: NowHereFeedItem
) : Function1<NowHereFeedItem, Unit> {
    override fun invoke(nestedReplyItem: NowHereFeedItem) {
        onNestedReplyClick(replyItem, nestedReplyItem)
    }
}
