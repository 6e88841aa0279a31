/*
 * Stateless reducer that takes the unpaid info load result as its second argument and stores it
 * unchanged.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import payment4.UnpaidInfo

internal object SetTaskState : (HomeState, Async<UnpaidInfo>) -> HomeState {
    override fun invoke(state: HomeState, unpaidInfo: Async<UnpaidInfo>): HomeState =
        state.copy(unpaidInfo = unpaidInfo)
}
