/*
 * Adds the captured item's id to the caller's ids list, then reports the item passed to invoke as
 * an ITEM_REPLY selection.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

private class ReplyIdCollectingAction(
    private val ids: MutableList<String>,
    private val item: NowHereFeedItem,
    private val onReplySelected: (NowHereFeedItem, CommunityDetailViewModel.ReplyItemType) -> Unit
) : Function1<NowHereFeedItem, Unit> {
    override fun invoke(it: NowHereFeedItem) {
        ids.add(item.id)
        onReplySelected(it, CommunityDetailViewModel.ReplyItemType.ITEM_REPLY)
    }
}
