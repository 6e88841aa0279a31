package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import app.mavericks.Success
import com.kakao.splyt.presentation.call.CallScene
import app.scene.Event

internal object ResultAsyncReducer : (CallState, Async<CallScene>) -> CallState {
  override fun invoke(state: CallState, asyncAction: Async<CallScene>): CallState {
    // Only Success replaces scene.
    return when {
      asyncAction is Success -> state.copy(
        scene = asyncAction(),
        sceneAsync = asyncAction
      )
      // On Fail, scene is kept and Event.Fail with the error becomes the action.
      asyncAction is Fail ->
        state.copy(
          action = Event.Fail(asyncAction.error),
          sceneAsync = asyncAction
        )
      else -> state.copy(sceneAsync = asyncAction)
    }
  }
}
