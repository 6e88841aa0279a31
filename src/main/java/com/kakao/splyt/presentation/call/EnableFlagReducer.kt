package com.kakao.splyt.presentation.call

/**
 * Sets isEnabled to true unconditionally, so calling it again changes nothing.
 */
internal object EnableFlagReducer : (CallState) -> CallState {
  override fun invoke(state: CallState): CallState = state.copy(
    isEnabled = true
  )
}
