/*
 * Updates driverPosition only when a position load succeeds; loading and failure return the state
 * unchanged, so the last known position stays.
 */
package com.kakao.splyt.presentation.driving

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import app.model.Position

internal object AsyncStateReducer : (DrivingState, Async<Position>) -> DrivingState {
  override fun invoke(
    state: DrivingState,
    async: Async<Position>,
  ): DrivingState = if (async is Success) state.copy(driverPosition = async()) else state
}
