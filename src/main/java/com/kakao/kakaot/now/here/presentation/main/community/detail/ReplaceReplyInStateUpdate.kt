/*
 * Swaps one reply for a replacement in the community state. The reply type picks the source list
 * and whether the match is direct or nested under a parent. The result is pushed through
 * viewModel.updateState instead of being returned. The matching item must be present, or the index
 * is -1.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

class ReplaceReplyInStateUpdate(
    private val type: CommunityDetailViewModel.ReplyItemType,
    private val replacement: NowHereFeedItem,
    private val viewModel: CommunityDetailViewModel,
    private val target: NowHereFeedItem,
) : (NowHereCommunityState) -> Unit {

    override fun invoke(state: NowHereCommunityState) {
        // A nested reply shown inside a reply lives in its parent's replies, so it starts from
        // feedReplies like a top-level reply.
        val source = when (type) {
            CommunityDetailViewModel.ReplyItemType.ITEM_REPLY -> state.feedReplies
            CommunityDetailViewModel.ReplyItemType.ITEM_NESTED_REPLY -> state.nestedReplies
            CommunityDetailViewModel.ReplyItemType.ITEM_NESTED_REPLY_IN_REPLY -> state.feedReplies
        }
        val replaced = source.toMutableList()
        when (type) {
            CommunityDetailViewModel.ReplyItemType.ITEM_REPLY -> {
                // Finds the first reply with the target id and replaces it at the same position.
                // For example, [A, B, C] with target B gives [A, R, C].
                val idx = run {
                    var i = -1
                    for ((k, r) in replaced.withIndex()) {
                        if (r.id == target.id) { i = k; break }
                    }
                    i
                }
                replaced.removeAt(idx)
                replaced.add(idx, replacement)
                viewModel.updateState(FeedRepliesReducer(replaced))
            }
            CommunityDetailViewModel.ReplyItemType.ITEM_NESTED_REPLY_IN_REPLY -> {
                // Locates the parent reply by the target's parentReplyId.
                val parentIdx = run {
                    var i = -1
                    for ((k, r) in replaced.withIndex()) {
                        if (r.id == target.parentReplyId) { i = k; break }
                    }
                    i
                }
                // getOrNull yields null for a missing parent, so nothing is updated.
                val replaceNested = replaced.getOrNull(parentIdx)?.run {
                    val nestedReplies = this.replies?.items?.toMutableList()
                    nestedReplies?.apply {
                        // Inside the parent, the nested reply with the target id is replaced in
                        // place.
                        val nestedIdx = run {
                            var i = -1
                            for ((k, r) in nestedReplies.withIndex()) {
                                if (r.id == target.id) { i = k; break }
                            }
                            i
                        }
                        removeAt(nestedIdx)
                        add(nestedIdx, replacement)
                    }
                    // The parent is rebuilt with the new nested items. A null reply list leaves
                    // replaceNested null.
                    nestedReplies?.let { this.copy(replies = this.replies?.copy(items = it)) }
                }
                // The rebuilt parent goes back at the parent's original index so the order is
                // kept.
                if (replaceNested != null) {
                    replaced.removeAt(parentIdx)
                    replaced.add(parentIdx, replaceNested)
                    viewModel.updateState(SetFeedRepliesState(replaced))
                }
            }
            CommunityDetailViewModel.ReplyItemType.ITEM_NESTED_REPLY -> {
                // Works the same as the top-level case, but on nestedReplies.
                val idx = run {
                    var i = -1
                    for ((k, r) in replaced.withIndex()) {
                        if (r.id == target.id) { i = k; break }
                    }
                    i
                }
                replaced.removeAt(idx)
                replaced.add(idx, replacement)
                viewModel.updateState(NestedRepliesReducer(replaced))
            }
        }
        // Looks up the updated item; the result is not used.
        for (r in replaced) {
            if (when (type) {
                CommunityDetailViewModel.ReplyItemType.ITEM_REPLY -> r.id == target.id
                CommunityDetailViewModel.ReplyItemType.ITEM_NESTED_REPLY_IN_REPLY -> r.id == target.parentReplyId
                CommunityDetailViewModel.ReplyItemType.ITEM_NESTED_REPLY -> r.id == target.id
            }) break
        }
    }
}
