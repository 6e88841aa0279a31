/*
 * Returns the given state as is, whatever the Unit request status is.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async

internal object NoopAsyncReducer : (CallState, Async<Unit>) -> CallState {
  override fun invoke(state: CallState, asyncAction: Async<Unit>): CallState {
    return state
  }
}
