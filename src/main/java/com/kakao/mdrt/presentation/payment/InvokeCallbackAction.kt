/*
 * Wraps a no-argument callback as a Function0 object that forwards each invocation to it.
 */
package com.kakao.mdrt.presentation.payment

class InvokeCallbackAction(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        callback()
    }
}
