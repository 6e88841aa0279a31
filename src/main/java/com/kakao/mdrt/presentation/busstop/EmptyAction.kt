/*
 * Shared no-argument callback object that does nothing when it is called.
 */
package com.kakao.mdrt.presentation.busstop

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
