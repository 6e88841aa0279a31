/*
 * Stores each stage of a response-body request in deleteExpireQueueJoin, leaving every other
 * HomeState field unchanged.
 */
package com.kakao.mdrt.presentation.home

import com.airbnb.mvrx.Async
import okhttp3.ResponseBody

internal object NoticesAsyncReducer : Function2<HomeState, Async<ResponseBody>, HomeState> {
    override fun invoke(
        state: HomeState,
        it: Async<ResponseBody>,
    ): HomeState = state.copy(
        deleteExpireQueueJoin = it,
    )
}
