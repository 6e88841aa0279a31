/*
 * Singleton no-argument callback that simply returns Unit when invoked, nothing else.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpFirstAction : () -> Unit {
    override fun invoke() = Unit
}
