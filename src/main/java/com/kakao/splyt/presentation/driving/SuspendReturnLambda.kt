package com.kakao.splyt.presentation.driving

import app.booking.model.Banner

/** Suspending function that returns the captured banner. */
internal class SuspendReturnLambda(private val banner: Banner) : suspend () -> Banner {
  /**
   * Returns the same captured instance on every call; nothing is fetched.
   */
  override suspend operator fun invoke(): Banner = banner
}
