package com.kakao.splyt.presentation.call

import app.scene.MapScene
import app.scene.MapScene.AdjustPlace

/**
 * Throws ClassCastException unless the scene in the captured state is AdjustPlace.
 */
internal class SceneUpdater(private val state: CallState) : (CallState) -> CallState {
  // The scene is taken from the state captured at creation, not from the current one.
  override fun invoke(currentState: CallState): CallState = currentState.copy(
    scene =
    (state.scene as AdjustPlace).copy(showRefreshSelectPlaceToast = false)
  )
}
