/*
 * Replaces the state's feed reply list with the list given at construction and copies every other
 * field unchanged.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

class FeedRepliesReducer(private val replies: List<NowHereFeedItem>): (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState =
        state.copy(feedReplies = replies)
}
