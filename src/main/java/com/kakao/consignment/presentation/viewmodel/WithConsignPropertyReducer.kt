/*
 * Reducer that returns a state copy with property set to the given Async, so loading, success and
 * failure all pass through it.
 */
package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.kakao.consignment.domain.model.api.ConsignProperty

internal object WithConsignPropertyReducer : (PostDispatchState, Async<ConsignProperty>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        async: Async<ConsignProperty>,
    ): PostDispatchState = state.copy(property = async)
}
