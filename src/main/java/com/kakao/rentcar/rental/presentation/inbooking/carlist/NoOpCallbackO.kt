/*
 * Singleton no-argument callback that ignores every call made to it.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal object NoOpCallbackO : () -> Unit {
  override operator fun invoke(): Unit {
  }
}
