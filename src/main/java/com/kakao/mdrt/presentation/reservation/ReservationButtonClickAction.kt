/*
 * Function object that forwards each invocation to the wrapped click callback.
 */
package com.kakao.mdrt.presentation.reservation

internal class ReservationButtonClickAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
