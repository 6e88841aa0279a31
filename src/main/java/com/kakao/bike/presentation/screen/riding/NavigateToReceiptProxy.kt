/*
 * Forwards each invocation unchanged to the wrapped receipt-screen navigation action.
 */
package com.kakao.bike.presentation.screen.riding

internal class NavigateToReceiptProxy(private val action: NavigateToReceiptAction) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
