/*
 * Action singleton that ignores every invocation and has no side effects.
 */
package com.kakao.mdrt.presentation.reservation.seat

internal object NoOpAction5 : () -> Unit {
    override fun invoke() {
    }
}
