/*
 * Applies an updated reply from a flow to the community state. It replaces the matching entry in
 * the feed reply list or the nested reply list, and also feedReplyItem when that holds the same
 * reply. Null emissions are ignored, and a reply found in neither place changes nothing.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Success
import kotlinx.coroutines.flow.FlowCollector
import app.nowhere.model.NowHereFeedItem

class ReplyCollector(private val viewModel: CommunityDetailViewModel): FlowCollector<NowHereFeedItem?> {
    override suspend fun emit(reply: NowHereFeedItem?) {
        if (reply != null) {
            viewModel.readState {
                // 부모 댓글이 없으면 피드 댓글 목록, 있으면 대댓글 목록에서 교체한다.
                val isFeedReply = (reply.parentReplyId == null)
                val list = if (isFeedReply) it.feedReplies else it.nestedReplies
                val found = list.find{ it.id == reply.id }
                if (found != null) {
                    // The list is copied before the entry is replaced, so the list in the current
                    // state is left as it is; replacing B in [A, B, C] gives [A, B', C].
                    val newList = buildList<NowHereFeedItem> {
                        addAll(list)
                        set(list.indexOf(found), reply)
                    }
                    if (isFeedReply) {
                        viewModel.updateState { copy(feedReplies = newList) }
                    } else {
                        viewModel.updateState { copy(nestedReplies = newList) }
                    }
                }
                // This check does not depend on the list lookup, so the shown reply is updated
                // even when it is missing from the loaded lists.
                val replyItem = it.feedReplyItem()
                if ((replyItem != null) && (replyItem.id == reply.id)) {
                    viewModel.updateState {copy(feedReplyItem =  Success(reply)) }
                }
            }
        }
    }
}
