/*
 * Stateless singleton callback that does nothing when invoked.
 */
package com.kakao.galnemex.presentation.map

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
