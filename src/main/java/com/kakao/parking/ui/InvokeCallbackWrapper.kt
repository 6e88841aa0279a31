/*
 * Adapts a no-argument callback into a function object that forwards each invocation.
 */
package com.kakao.parking.ui

internal class InvokeCallbackWrapper(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
