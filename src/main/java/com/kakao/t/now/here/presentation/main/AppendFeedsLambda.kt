package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereFeedItem

/**
 * A first page (no captured feeds) replaces the list. A later page is appended to the current
 * state's feedList only while it still ends at the item the page was requested from (the last of
 * the captured feeds); otherwise the state is left as it is. Duplicates are not removed.
 */
class AppendFeedsLambda(
    private val feeds: List<NowHereFeedItem>,
    private val newFeeds: List<NowHereFeedItem>
) : (NowHereMainState) -> NowHereMainState {
    override fun invoke(state: NowHereMainState) = when {
        feeds.isEmpty() -> state.copy(feedList = newFeeds)
        state.feedList.lastOrNull()?.id == feeds.lastOrNull()?.id -> state.copy(feedList = state.feedList + newFeeds)
        else -> state
    }
}
