/*
 * Folds the result of a feed item update into the main state, leaving every other field as it was.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereFeedItem

internal object MainStateUpdater : Function2<NowHereMainState, com.airbnb.mvrx.Async<NowHereFeedItem>, NowHereMainState> {
    override fun invoke(state: NowHereMainState, result: com.airbnb.mvrx.Async<NowHereFeedItem>): NowHereMainState {
        return state.copy(updateFeedResult = result)
    }
}
