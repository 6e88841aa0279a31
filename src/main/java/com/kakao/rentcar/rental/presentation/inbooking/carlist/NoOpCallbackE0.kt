/*
 * No-argument callback object whose invoke does nothing and returns Unit.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal object NoOpCallbackE0 : () -> Unit {
  override operator fun invoke(): Unit {
  }
}
