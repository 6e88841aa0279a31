/*
 * Stateless action object; invoking it changes no state and returns.
 */
package com.kakao.mdrt.presentation.reservation.seat

internal object NoOpAction3 : () -> Unit {
    override fun invoke() {
    }
}
