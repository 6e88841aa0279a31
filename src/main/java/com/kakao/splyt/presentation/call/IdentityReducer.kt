/*
 * Reducer that ignores the async value and returns the state unchanged.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async

internal object IdentityReducer : (CallState, Async<Unit>) -> CallState {
    override fun invoke(state: CallState, async: Async<Unit>): CallState {
        return state
    }
}
