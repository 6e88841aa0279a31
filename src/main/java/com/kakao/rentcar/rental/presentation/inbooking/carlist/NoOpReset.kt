/*
 * A shared no-argument reset action that does nothing when called.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

private object NoOpReset : () -> Unit {
    override fun invoke() {}
}
