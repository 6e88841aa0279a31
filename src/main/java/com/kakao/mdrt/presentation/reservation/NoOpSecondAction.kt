/*
 * Singleton no-argument callback; invoking it has no effect and returns Unit.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpSecondAction : () -> Unit {
    override fun invoke() = Unit
}
