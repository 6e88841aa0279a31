package com.kakao.splyt.presentation.driving

import app.booking.model.Banner2

/** Suspending function that returns the captured banner. */
internal class SuspendReturnLambda(private val banner: Banner2) : suspend () -> Banner2 {
  /**
   * Returns the same captured instance on every call; nothing is fetched.
   */
  override suspend operator fun invoke(): Banner2 = banner
}
