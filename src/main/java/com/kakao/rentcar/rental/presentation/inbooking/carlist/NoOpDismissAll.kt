/*
 * A shared no-argument action that does nothing when called.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

private object NoOpDismissAll : () -> Unit {
    override fun invoke() {}
}
