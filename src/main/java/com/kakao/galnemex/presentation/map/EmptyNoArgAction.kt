/*
 * Singleton no-argument function whose invocation has no effect and returns Unit.
 */
package com.kakao.galnemex.presentation.map

internal object EmptyNoArgAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
