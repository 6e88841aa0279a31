/*
 * Stores the guide Async as given, so any status, including failure, overwrites the previous
 * guide.
 */
package com.kakao.splyt.presentation.driving

import app.model.Guide2
import com.airbnb.mvrx.Async

internal object SetAsyncLambda : (DrivingState, Async<Guide2>) -> DrivingState {
  override fun invoke(
    state: DrivingState,
    async: Async<Guide2>,
  ): DrivingState = state.copy(guide = async)
}
