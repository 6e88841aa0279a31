/*
 * Shared no-argument callback instance whose invoke body is empty.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal object NoOpCallbackI : () -> Unit {
  override operator fun invoke(): Unit {
  }
}
