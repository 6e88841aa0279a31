/*
 * Zero-argument action that returns immediately with no effect.
 */
package com.kakao.mdrt.presentation.reservation.seat

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
