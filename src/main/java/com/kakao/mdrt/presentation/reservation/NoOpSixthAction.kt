/*
 * Stateless no-argument singleton callback that returns Unit without any side effect.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpSixthAction : () -> Unit {
    override fun invoke() = Unit
}
