/*
 * No-argument callback object; invoking it performs no action whatsoever.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal object NoOpCallbackF0 : () -> Unit {
  override operator fun invoke(): Unit {
  }
}
