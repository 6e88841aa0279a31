package com.kakao.consignment.presentation.viewmodel

import M5.b_2

/**
 * Overwrites any pending side effect with the phone-dialog async.
 */
internal object WithPhoneNumberAsyncReducer :
    (PostDispatchState, b_2<PostDispatchViewModel.SideEffect.ShowHideUserNumberDialog>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        async: b_2<PostDispatchViewModel.SideEffect.ShowHideUserNumberDialog>,
    ): PostDispatchState = state.copy(sideEffect = async)
}
