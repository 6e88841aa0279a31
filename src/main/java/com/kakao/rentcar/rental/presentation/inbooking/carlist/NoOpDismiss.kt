/*
 * A shared no-argument dismiss action that does nothing when called.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

private object NoOpDismiss : () -> Unit {
    override fun invoke() {}
}
