package com.kakao.t.presentation.home

import app.ride.BelveRoUserInfo

internal object BelveRoUserSelector : Function1<HomeState, BelveRoUserInfo?> {
  /**
   * Passes belveRoUserInfo through unchanged, including null, for the given state.
   */
  override fun invoke(state: HomeState): BelveRoUserInfo? = state.belveRoUserInfo
}
