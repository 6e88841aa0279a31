/*
 * A singleton click handler that does nothing when invoked.
 */
package com.kakao.mdrt.presentation.reservation

internal object EmptyClickAction2 : () -> Unit {
    override fun invoke() = Unit
}
