/*
 * Replaces nestedReplies in the state with the list given at construction and copies the other
 * fields unchanged.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

class NestedRepliesReducer(private val replies: List<NowHereFeedItem>):
    (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState) =
        state.copy(nestedReplies = replies)
}
