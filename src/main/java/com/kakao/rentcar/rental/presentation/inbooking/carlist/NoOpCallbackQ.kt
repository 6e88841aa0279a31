/*
 * Shared no-argument callback; invoking it has no effect on anything.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal object NoOpCallbackQ : () -> Unit {
  override operator fun invoke(): Unit {
  }
}
