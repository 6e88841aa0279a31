/*
 * Singleton no-argument error callback that does nothing when run.
 */
package com.kakao.galnemex.presentation.map

internal object NoOpErrorAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
