/*
 * Merges each update of a map scene load into DrivingState, always keeping the latest Async in the
 * state field.
 */
package com.kakao.splyt.presentation.driving

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Async

internal object AsyncBookingReducer :
  (DrivingState, Async<MapController.ActiveScene>) -> DrivingState {
  /**
   * Success also replaces activeScene; Fail also sets failure navigation carrying its error; other
   * states change neither.
   */
  override fun invoke(
    state: DrivingState,
    async: Async<MapController.ActiveScene>,
  ): DrivingState =
    when (async) {
      is Success ->
        state.copy(
          activeScene = async(),
          state = async,
        )
      is Fail ->
        state.copy(
          navigation = DrivingNavigation.Failure(async.error),
          state = async,
        )
      else -> state.copy(state = async)
    }
}
