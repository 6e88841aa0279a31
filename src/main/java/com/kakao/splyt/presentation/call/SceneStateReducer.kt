/*
 * Sets CallState's action to the Event fixed at construction, overwriting any pending action.
 */
package com.kakao.splyt.presentation.call

import app.scene.Event

internal class SceneStateReducer(
  private val event: Event
) : (CallState) -> CallState {
  override fun invoke(state: CallState): CallState {
    return state.copy(action = event)
  }
}
