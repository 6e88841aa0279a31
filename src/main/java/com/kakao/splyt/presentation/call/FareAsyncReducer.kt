package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async
import app.mavericks.Success
import com.kakao.splyt.presentation.call.CallScene.Catalog

internal object FareAsyncReducer : (CallState, Async<Catalog>) -> CallState {
  override fun invoke(state: CallState, asyncAction: Async<Catalog>): CallState {
    // scene changes only on Success. Other statuses update catalogAsync alone and keep the shown
    // scene.
    return if (asyncAction is Success)
      state.copy(
        scene = asyncAction(),
        catalogAsync = asyncAction
      )
    else state.copy(catalogAsync = asyncAction)
  }
}
