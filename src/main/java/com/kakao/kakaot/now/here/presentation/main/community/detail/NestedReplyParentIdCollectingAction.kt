/*
 * Adds the captured item's id to the caller's ids list on each call, then reports a selection of
 * type ITEM_NESTED_REPLY_IN_REPLY.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

private class NestedReplyParentIdCollectingAction(
    private val ids: MutableList<String>,
    private val item: NowHereFeedItem,
    private val onNestedReplySelected: (NowHereFeedItem, CommunityDetailViewModel.ReplyItemType) -> Unit
) : Function1<NowHereFeedItem, Unit> {
    override fun invoke(it: NowHereFeedItem) {
        // The id is recorded before the callback, so the list already holds it when
        // onNestedReplySelected runs.
        ids.add(item.id)
        // Reports the captured parent item, not the one passed in.
        onNestedReplySelected(item, CommunityDetailViewModel.ReplyItemType.ITEM_NESTED_REPLY_IN_REPLY)
    }
}
