package com.kakao.splyt.presentation.call

/**
 * Sets hasSentInitialLocationLog to true unconditionally, so calling it again changes nothing.
 */
internal object EnableFlagReducer : (CallState) -> CallState {
  override fun invoke(state: CallState): CallState = state.copy(
    hasSentInitialLocationLog = true
  )
}
