/*
 * Puts the given post into feedItemAsync wrapped as Success, which discards any loading or failure
 * state held there before.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

internal class SetPostReducer(private val post: NowHereFeedItem) :
    (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState) =
        state.copy(feedItemAsync = com.airbnb.mvrx.Success(post))
}
