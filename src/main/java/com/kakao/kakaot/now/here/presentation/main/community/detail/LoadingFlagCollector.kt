/*
 * Hands each emitted Boolean to the view model's executeAsync, and LoadingStateReducer stores the
 * resulting Async in refreshReplies.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Async
import kotlinx.coroutines.flow.FlowCollector

class LoadingFlagCollector(private val viewModel: CommunityDetailViewModel): FlowCollector<Boolean> {
    object LoadingStateReducer: (NowHereCommunityState, Async<Boolean>) -> NowHereCommunityState {
        override fun invoke(state: NowHereCommunityState, async: Async<Boolean>) =
            state.copy(refreshReplies = async)
    }

    override suspend fun emit(value: Boolean) {
        // The suspend lambda only returns the emitted flag, so the value reaches the state wrapped
        // in whatever Async executeAsync passes to the reducer.
        with(viewModel) { suspend { value }.executeAsync(reducer = LoadingStateReducer) }
    }
}
