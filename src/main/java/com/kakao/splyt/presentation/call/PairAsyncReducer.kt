/*
 * Records every status of a vertical-popup request, including Loading and Fail, in
 * requestVerticalPopup; no other field changes.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async
import app.displaycategory.VerticalPopup

internal object PairAsyncReducer : (CallState, Async<Pair<VerticalPopup, String>>) -> CallState {
  override fun invoke(
    state: CallState,
    asyncAction: Async<Pair<VerticalPopup, String>>
  ): CallState {
    return state.copy(requestVerticalPopup = asyncAction)
  }
}
