/*
 * No-argument callback object whose invoke performs no work at all.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal object NoOpCallbackP : () -> Unit {
  override operator fun invoke(): Unit {
  }
}
