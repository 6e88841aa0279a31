/*
 * Shared no-argument callback object; invoke does nothing and returns Unit.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal object NoOpCallbackZ : () -> Unit {
  override operator fun invoke(): Unit {
  }
}
