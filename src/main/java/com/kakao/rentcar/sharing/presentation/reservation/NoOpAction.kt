/*
 * Callback that does nothing, for slots that require a () -> Unit.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
