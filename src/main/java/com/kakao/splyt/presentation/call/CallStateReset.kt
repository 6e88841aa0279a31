/*
 * Clears requestVerticalPopup back to Uninitialized, leaving every other CallState field
 * unchanged.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Uninitialized

internal object CallStateReset : (CallState) -> CallState {
  override fun invoke(state: CallState): CallState = state.copy(
    requestVerticalPopup = Uninitialized
  )
}
