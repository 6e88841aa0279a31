/*
 * Singleton no-argument callback whose invoke body is left empty.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal object NoOpCallbackX : () -> Unit {
  override operator fun invoke(): Unit {
  }
}
