/*
 * Stateless singleton callback with no arguments whose invocation has no effect.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpFifthAction : () -> Unit {
    override fun invoke() = Unit
}
