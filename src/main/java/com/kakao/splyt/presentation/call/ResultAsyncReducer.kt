/*
 * Tracks the initial scene load in initialize, copying the loaded MapScene into scene on Success.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.scene.MapScene
import app.scene.Event

internal object ResultAsyncReducer : (CallState, Async<MapScene>) -> CallState {
  override fun invoke(state: CallState, asyncAction: Async<MapScene>): CallState {
    return when {
      asyncAction is Success -> state.copy(
        scene = asyncAction(),
        initialize = asyncAction
      )
      // A failure also becomes an Event.Fail action carrying the error, while scene keeps its
      // previous value.
      asyncAction is Fail ->
        state.copy(
          action = Event.Fail(asyncAction.error),
          initialize = asyncAction
        )
      else -> state.copy(initialize = asyncAction)
    }
  }
}
