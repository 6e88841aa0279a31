/*
 * No-argument callback; calling invoke does nothing and returns Unit.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal object NoOpCallbackJ : () -> Unit {
  override operator fun invoke(): Unit {
  }
}
