package com.kakao.consignment.presentation.viewmodel

import M5.b_2

/**
 * Overwrites sideEffect, the same field WithPhoneNumberAsyncReducer writes, so the last write
 * wins.
 */
internal object SetCallStateAsyncReducer :
    (PostDispatchState, b_2<PostDispatchViewModel.SideEffect>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        async: b_2<PostDispatchViewModel.SideEffect>,
    ): PostDispatchState {
        return state.copy(sideEffect = async)
    }
}
