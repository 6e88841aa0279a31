/*
 * Reducer that returns a state copy with drivingRoute replaced by the given Async, leaving the
 * other fields unchanged.
 */
package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async

internal object SetAsyncResultReducer :
    (PostDispatchState, Async<PostDispatchViewModel.DrivingRoute>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        async: Async<PostDispatchViewModel.DrivingRoute>,
    ): PostDispatchState {
        return state.copy(drivingRoute = async)
    }
}
