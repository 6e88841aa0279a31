/*
 * Applies a top-level reply post's Async result: on Success the new reply goes to the end of
 * feedReplies, and the images are cleared.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import app.nowhere.model.NowHereFeedItem

object ReplyPostingReducer: (NowHereCommunityState, Async<NowHereFeedItem>) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState, async: Async<NowHereFeedItem>) =
        state.copy(
            feedReplies = if (async is Success) state.feedReplies + async() else state.feedReplies,
            replyImagePathList = listOf(),
            postReplyResult = async, scrollToBottom = true
        )
}
