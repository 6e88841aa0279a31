/*
 * Merges each update of a claim selection load into DrivingState, always storing the latest Async
 * in selectedClaim.
 */
package com.kakao.splyt.presentation.driving

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success

internal object AsyncDataReducer : (DrivingState, Async<ClaimController.SelectClaim>) -> DrivingState {
  /**
   * Success also fills selectClaim; Fail also sets failure navigation with its error; other states
   * leave both untouched.
   */
  override fun invoke(
    state: DrivingState,
    async: Async<ClaimController.SelectClaim>,
  ): DrivingState =
    when (async) {
      is Success ->
        state.copy(
          selectClaim = async(),
          selectedClaim = async,
        )
      is Fail ->
        state.copy(
          navigation = DrivingNavigation.Failure(async.error),
          selectedClaim = async,
        )
      else -> state.copy(selectedClaim = async)
    }
}
