/*
 * Reducer that writes the phone-number dialog Async into sideEffect, the same field
 * SetCallStateAsyncReducer writes, so the latest one wins.
 */
package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async

internal object WithPhoneNumberAsyncReducer :
    (PostDispatchState, Async<PostDispatchViewModel.SideEffect.ShowHideUserNumberDialog>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        async: Async<PostDispatchViewModel.SideEffect.ShowHideUserNumberDialog>,
    ): PostDispatchState = state.copy(sideEffect = async)
}
