/*
 * Holds a callback and invokes it directly whenever this action runs.
 */
package com.kakao.mdrt.presentation.reservation.seat

internal class RunCallbackAction4(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
