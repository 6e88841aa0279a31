/*
 * Stores the Async outcome of a refresh in refreshResult; pullToRefreshState is not touched here
 * and is set by BooleanStateReducer.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Async

internal object SetRefreshResultReducer : (NowHereCommunityState, Async<Unit>) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState, result: Async<Unit>): NowHereCommunityState =
        state.copy(refreshResult = result)
}
