/*
 * Folds a search-expanded request's async status into CallState: every status is stored in
 * requestSearchExpandedScene, and only a Success also replaces scene with its value.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import app.scene.MapScene.SearchExpanded

internal object AsyncResultReducer : (CallState, Async<SearchExpanded>) -> CallState {
  override fun invoke(state: CallState, asyncAction: Async<SearchExpanded>): CallState {
    return if (asyncAction is Success)
      state.copy(
        scene = asyncAction(),
        requestSearchExpandedScene = asyncAction
      )
    else state.copy(requestSearchExpandedScene = asyncAction)
  }
}
