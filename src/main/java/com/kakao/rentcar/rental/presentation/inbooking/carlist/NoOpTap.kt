/*
 * A shared no-argument tap action that does nothing when called.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

private object NoOpTap : () -> Unit {
    override fun invoke() {}
}
