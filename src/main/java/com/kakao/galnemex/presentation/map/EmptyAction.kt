/*
 * Singleton no-argument function that does nothing when invoked and returns Unit.
 */
package com.kakao.galnemex.presentation.map

internal object EmptyAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
