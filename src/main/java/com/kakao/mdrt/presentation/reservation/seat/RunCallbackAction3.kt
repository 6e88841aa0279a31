/*
 * Adapter object whose invocation simply runs the supplied callback.
 */
package com.kakao.mdrt.presentation.reservation.seat

internal class RunCallbackAction3(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
