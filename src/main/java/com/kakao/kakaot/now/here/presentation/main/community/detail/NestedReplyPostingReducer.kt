/*
 * Stores a nested reply post's Async result and clears the attached reply image paths in one copy.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Async
import app.nowhere.model.NowHereFeedItem

object NestedReplyPostingReducer: (NowHereCommunityState, Async<NowHereFeedItem>) -> NowHereCommunityState {
    /**
     * The images are cleared for every Async, including loading and failure.
     */
    override fun invoke(state: NowHereCommunityState, async: Async<NowHereFeedItem>) =
        state.copy(
            replyImagePathList = listOf(),
            postNestedReplyResult= async
        )
}
