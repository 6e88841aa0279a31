/*
 * A shared no-argument action whose call does nothing.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
