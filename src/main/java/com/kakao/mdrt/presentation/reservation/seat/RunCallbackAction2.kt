/*
 * Delegating action that calls the wrapped callback once per invocation.
 */
package com.kakao.mdrt.presentation.reservation.seat

internal class RunCallbackAction2(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
