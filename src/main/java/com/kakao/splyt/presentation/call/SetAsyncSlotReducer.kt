/*
 * Reducer that writes the given async into requestCollectDebt and keeps all other state.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async

internal object SetAsyncSlotReducer : (CallState, Async<Unit>) -> CallState {
    override fun invoke(state: CallState, slotAsync: Async<Unit>): CallState {
        return state.copy(requestCollectDebt = slotAsync)
    }
}
