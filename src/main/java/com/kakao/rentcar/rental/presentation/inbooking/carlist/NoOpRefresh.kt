/*
 * A shared no-argument refresh action that does nothing when called.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

private object NoOpRefresh : () -> Unit {
    override fun invoke() {}
}
