package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.presentation.viewmodel.PostDispatchViewModel.SideEffect

/**
 * Stores whatever variant arrives, failures included; no error flag is touched.
 */
object UpdateAsyncState : (PostDispatchState, M5.b_2<SideEffect.PhoneCall>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        a: M5.b_2<SideEffect.PhoneCall>
    ): PostDispatchState = state.copy(phoneCall = a)
}
