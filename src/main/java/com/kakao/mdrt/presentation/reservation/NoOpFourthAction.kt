/*
 * No-argument singleton callback; calling it performs no work and returns Unit.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpFourthAction : () -> Unit {
    override fun invoke() = Unit
}
