/*
 * Records the Async outcome of a feed deletion in deleteFeedResult and returns a copy with all
 * other fields kept.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Async

internal object SetDeleteResultReducer : (NowHereCommunityState, Async<Unit>) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState, result: Async<Unit>): NowHereCommunityState =
        state.copy(deleteFeedResult = result)
}
