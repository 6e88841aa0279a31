/*
 * Builds a reducer for nested replies that writes the page into nestedReplyData and the list into
 * nestedReplies, leaving the top-level reply fields as they were, then applies the scroll target.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.ReplyPagingModel

internal class ApplyNestedRepliesStateLambda(
    private val replyPage: ReplyPagingModel,
    private val replies: List<NowHereFeedItem>,
    private val scrollTarget: CommunityDetailViewModel.ScrollTarget,
) : (NowHereCommunityState) -> NowHereCommunityState {
    /**
     * The scroll action runs after both nested fields are replaced.
     */
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState =
        state.copy(
            nestedReplyData = replyPage,
            nestedReplies = replies,
        ).applyScrollAction(scrollTarget)
}
