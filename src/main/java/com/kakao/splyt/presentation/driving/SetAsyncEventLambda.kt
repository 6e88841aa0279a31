package com.kakao.splyt.presentation.driving

import app.booking.model.Banner2
import com.airbnb.mvrx.Async

/**
 * Stores the Async whatever its status, loading or failure included; other fields stay as they
 * were.
 */
internal object SetAsyncEventLambda :
  (DrivingState, Async<Banner2>) -> DrivingState {
  override fun invoke(
    state: DrivingState,
    async: Async<Banner2>,
  ): DrivingState = state.copy(bookingBannerEvent = async)
}
