/*
 * Returns a copy of the state whose feedReplies is replaced wholesale by the given list.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

class SetFeedRepliesState(private val replies: List<NowHereFeedItem>) : (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState = state.copy(feedReplies = replies)
}
