/*
 * Reducer that returns a state copy whose sideEffect is the given Async, so a new side effect
 * replaces any earlier one.
 */
package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async

internal object SetCallStateAsyncReducer :
    (PostDispatchState, Async<PostDispatchViewModel.SideEffect>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        async: Async<PostDispatchViewModel.SideEffect>,
    ): PostDispatchState {
        return state.copy(sideEffect = async)
    }
}
