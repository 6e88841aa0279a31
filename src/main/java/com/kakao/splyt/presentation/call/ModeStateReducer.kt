/*
 * Puts the FareState supplied at construction into CallState's dialog field, replacing any
 * previous value.
 */
package com.kakao.splyt.presentation.call

import app.fare.state.FareState

internal class ModeStateReducer(private val fareState: FareState) : (CallState) -> CallState {
  override fun invoke(state: CallState): CallState {
    return state.copy(
      dialog = fareState
    )
  }
}
