/*
 * On each selection, adds the captured item's id to the caller's ids list, then reports the
 * selected nested reply as ITEM_NESTED_REPLY_IN_REPLY.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

private class NestedReplyIdCollectingAction(
    private val ids: MutableList<String>,
    private val item: NowHereFeedItem,
    private val onNestedReplySelected: (NowHereFeedItem, CommunityDetailViewModel.ReplyItemType) -> Unit
) : Function1<NowHereFeedItem, Unit> {
    override fun invoke(it: NowHereFeedItem) {
        // The id is added on every call, repeats included, and always before the callback runs.
        ids.add(item.id)
        onNestedReplySelected(it, CommunityDetailViewModel.ReplyItemType.ITEM_NESTED_REPLY_IN_REPLY)
    }
}
