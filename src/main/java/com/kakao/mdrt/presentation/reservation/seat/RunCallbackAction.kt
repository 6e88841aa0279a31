/*
 * Wraps a zero-argument callback and forwards each invocation to it.
 */
package com.kakao.mdrt.presentation.reservation.seat

internal class RunCallbackAction(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
