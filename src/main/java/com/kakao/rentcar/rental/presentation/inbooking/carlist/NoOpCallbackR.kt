/*
 * No-argument callback object; its invoke returns Unit doing nothing.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal object NoOpCallbackR : () -> Unit {
  override operator fun invoke(): Unit {
  }
}
