package com.kakao.mdrt.presentation.home

import com.airbnb.mvrx.Async
import seat.ReleaseSeatResult

/**
 * Stores each ReleaseSeatResult update, Loading and Fail included, in deleteExpireQueueJoin.
 */
internal object NoticesAsyncReducer : Function2<HomeState, Async<ReleaseSeatResult>, HomeState> {
    override fun invoke(
        state: HomeState,
        it: Async<ReleaseSeatResult>,
    ): HomeState = state.copy(
        deleteExpireQueueJoin = it,
    )
}
