/*
 * Singleton no-op action for places that need a callback doing nothing.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

object EmptyAction : () -> Unit {
  override fun invoke(){}
}
