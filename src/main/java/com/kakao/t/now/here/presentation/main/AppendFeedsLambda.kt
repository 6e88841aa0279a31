package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereFeedItem

/**
 * The result uses the captured feeds, not the current state's feedList, and duplicates are not
 * removed.
 */
class AppendFeedsLambda(
    private val feeds: List<NowHereFeedItem>,
    private val newFeeds: List<NowHereFeedItem>
) : (NowHereMainState) -> NowHereMainState {
    override fun invoke(state: NowHereMainState) =
        state.copy(
            feedList = feeds + newFeeds
        )
}
