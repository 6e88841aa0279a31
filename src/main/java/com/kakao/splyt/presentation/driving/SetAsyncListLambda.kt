/*
 * Stores the banner list Async in bannerList as given, so a failure replaces any list loaded
 * before.
 */
package com.kakao.splyt.presentation.driving

import app.booking.model.Banner
import com.airbnb.mvrx.Async

internal object SetAsyncListLambda :
  (DrivingState, Async<List<Banner>>) -> DrivingState {
  override fun invoke(
    state: DrivingState,
    async: Async<List<Banner>>,
  ): DrivingState = state.copy(bannerList = async)
}
