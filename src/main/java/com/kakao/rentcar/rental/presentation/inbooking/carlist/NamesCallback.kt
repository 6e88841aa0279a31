/*
 * Callback for a list of names; invoking it does nothing.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal object NamesCallback : (List<String>) -> Unit {
  override operator fun invoke(names: List<String>): Unit {
  }
}
