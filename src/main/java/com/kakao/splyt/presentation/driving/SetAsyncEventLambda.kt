/*
 * Stores the banner scheme Async in executeBannerScheme as given, whatever its status, touching no
 * other field.
 */
package com.kakao.splyt.presentation.driving

import app.booking.model.Banner
import com.airbnb.mvrx.Async

internal object SetAsyncEventLambda :
  (DrivingState, Async<Banner>) -> DrivingState {
  override fun invoke(
    state: DrivingState,
    async: Async<Banner>,
  ): DrivingState = state.copy(executeBannerScheme = async)
}
