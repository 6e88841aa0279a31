/*
 * Wraps a no-argument lambda and forwards every invocation directly to it.
 */
package com.kakao.mdrt.presentation.cardmanagement

private class InvokeWrappedAction(
    private val action: () -> Unit,
) : (() -> Unit) {
    override fun invoke() {
        action()
    }
}
