/*
 * Callback with an empty body; calling it performs no work.
 */
package com.kakao.mdrt.presentation.reservation.seat

internal object NoOpAction6 : () -> Unit {
    override fun invoke() {
    }
}
