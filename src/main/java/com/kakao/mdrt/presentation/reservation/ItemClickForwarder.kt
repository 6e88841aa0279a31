/*
 * Wraps a click callback and calls it unchanged on each invoke.
 */
package com.kakao.mdrt.presentation.reservation

internal class ItemClickForwarder(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
