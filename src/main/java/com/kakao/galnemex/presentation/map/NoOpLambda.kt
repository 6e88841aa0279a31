/*
 * Stateless singleton callback that does nothing when invoked.
 */
package com.kakao.galnemex.presentation.map

internal object NoOpLambda : () -> Unit {
    override fun invoke() {}
}
