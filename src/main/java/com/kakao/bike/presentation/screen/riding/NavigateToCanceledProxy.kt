/*
 * Forwards each invocation unchanged to the wrapped canceled-screen navigation action.
 */
package com.kakao.bike.presentation.screen.riding

internal class NavigateToCanceledProxy(private val action: NavigateToCanceledAction) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
