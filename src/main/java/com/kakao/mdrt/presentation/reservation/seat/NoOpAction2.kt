/*
 * Singleton callback whose invocation does nothing at all when called.
 */
package com.kakao.mdrt.presentation.reservation.seat

internal object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
