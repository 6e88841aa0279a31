/*
 * No-argument callback instance; calling it performs no action at all.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal object NoOpCallbackY : () -> Unit {
  override operator fun invoke(): Unit {
  }
}
