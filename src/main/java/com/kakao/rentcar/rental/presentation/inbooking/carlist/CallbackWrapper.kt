/*
 * Wraps a no-argument lambda so each call of this object simply forwards to it.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

private class CallbackWrapper(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() = callback()
}
