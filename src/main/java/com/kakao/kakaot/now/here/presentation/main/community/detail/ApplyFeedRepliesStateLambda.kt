/*
 * Builds a state reducer that stores a fetched top-level reply page and its ordered reply list,
 * then applies the given scroll target to the updated state.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.ReplyPagingModel

internal class ApplyFeedRepliesStateLambda(
    private val replyPage: ReplyPagingModel,
    private val replies: List<NowHereFeedItem>,
    private val scrollTarget: CommunityDetailViewModel.ScrollTarget,
) : (NowHereCommunityState) -> NowHereCommunityState {
    /**
     * The page and the list are set in one copy, so the scroll action runs on a state that already
     * holds both.
     */
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState =
        state.copy(
            feedReplyData = replyPage,
            feedReplies = replies,
        ).applyScrollAction(scrollTarget)
}
