/*
 * Singleton no-argument callback; calling it has no effect at all.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal object NoOpCallbackF : () -> Unit {
  override operator fun invoke(): Unit {
  }
}
