/*
 * Stores the Async outcome of a bookmark request in feedSavedStatus and keeps every other state
 * field as it was.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Async

internal object BookmarkResultReducer : (NowHereCommunityState, Async<Unit>) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState, result: Async<Unit>): NowHereCommunityState =
        state.copy(feedSavedStatus = result)
}
