/*
 * Stores each fare-update request status in requestUpdateGrabProducts; only a Success also sets
 * scene to the recomputed Catalog it carries.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import app.scene.MapScene.Catalog

internal object FareAsyncReducer : (CallState, Async<Catalog>) -> CallState {
  override fun invoke(state: CallState, asyncAction: Async<Catalog>): CallState {
    return if (asyncAction is Success)
      state.copy(
        scene = asyncAction(),
        requestUpdateGrabProducts = asyncAction
      )
    else state.copy(requestUpdateGrabProducts = asyncAction)
  }
}
