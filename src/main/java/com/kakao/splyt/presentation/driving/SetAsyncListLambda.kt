package com.kakao.splyt.presentation.driving

import app.booking.model.Banner2
import com.airbnb.mvrx.Async

/**
 * Stores the list Async whatever its status, loading or failure included; other fields stay.
 */
internal object SetAsyncListLambda :
  (DrivingState, Async<List<Banner2>>) -> DrivingState {
  override fun invoke(
    state: DrivingState,
    async: Async<List<Banner2>>,
  ): DrivingState = state.copy(bookingBannerList = async)
}
