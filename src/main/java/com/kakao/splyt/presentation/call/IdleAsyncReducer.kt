/*
 * Ignores the async status entirely and returns the state it was given unchanged.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async

internal object IdleAsyncReducer : (CallState, Async<Unit>) -> CallState {
  override fun invoke(state: CallState, asyncAction: Async<Unit>): CallState {
    return state
  }
}
