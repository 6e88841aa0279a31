package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async
import app.mavericks.Success
import com.kakao.splyt.presentation.call.CallScene.SearchExpanded

internal object AsyncResultReducer : (CallState, Async<SearchExpanded>) -> CallState {
  override fun invoke(state: CallState, asyncAction: Async<SearchExpanded>): CallState {
    // Only Success replaces scene. Loading or Fail just record the async status and keep the
    // previous scene.
    return if (asyncAction is Success)
      state.copy(
        scene = asyncAction(),
        searchExpandedAsync = asyncAction
      )
    else state.copy(searchExpandedAsync = asyncAction)
  }
}
