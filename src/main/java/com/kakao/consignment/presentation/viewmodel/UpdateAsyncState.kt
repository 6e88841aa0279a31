/*
 * Reducer storing the async phone-call side effect unchanged, so a failure is kept in the field
 * rather than raising an alert.
 */
package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.kakao.consignment.presentation.viewmodel.PostDispatchViewModel.SideEffect

object UpdateAsyncState : (PostDispatchState, Async<SideEffect.PhoneCall>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        a: Async<SideEffect.PhoneCall>
    ): PostDispatchState = state.copy(sideEffect = a)
}
