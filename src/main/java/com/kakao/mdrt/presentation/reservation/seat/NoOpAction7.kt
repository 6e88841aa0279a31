/*
 * Zero-argument no-op object; each call simply returns with nothing.
 */
package com.kakao.mdrt.presentation.reservation.seat

internal object NoOpAction7 : () -> Unit {
    override fun invoke() {
    }
}
